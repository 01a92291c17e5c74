/*
 * Connects SendToManyHomeActivity to its layout. The constructor stores the create button in the
 * activity's field and attaches a listener whose onDebouncedClick calls the activity's
 * onViewClicked. unbind clears the field and removes that listener. The view is also kept in a
 * field of the binding, so that unbind can still reach it to detach the listener.
 */
package safaricom.alpha.bonga.activities.sendToMany;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class SendToManyHomeActivity_ViewBinding implements Unbinder {
  private SendToManyHomeActivity target;

  private View viewButtonCreateSendToMany;

  public SendToManyHomeActivity_ViewBinding(final SendToManyHomeActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.button_create_sendtomany, "field 'buttonCreateSendToMany' and method 'onViewClicked'");
    target.buttonCreateSendToMany = ViewFinder.castView(view, R.id.button_create_sendtomany, "field 'buttonCreateSendToMany'", Button.class);
    viewButtonCreateSendToMany = view;
    // The click is not handled in the binding itself; each click that reaches onDebouncedClick is
    // forwarded to the activity method.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SendToManyHomeActivity target = this.target;
    // The first unbind nulls target, so a second call throws here before it reaches the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCreateSendToMany = null;

    viewButtonCreateSendToMany.setOnClickListener(null);
    viewButtonCreateSendToMany = null;
  }
}
