/*
 * Binds GroupChatDetailActivity's view fields from a source view tree and routes taps on the
 * toolbar image to onViewClicked. unbind reverses that and can run only once per binding.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class GroupChatDetailActivity_ViewBinding implements Unbinder {
  private GroupChatDetailActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been set to null.
   */
  private View imageViewToolBarView;

  public GroupChatDetailActivity_ViewBinding(final GroupChatDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field text goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, io.intercom.android.sdk.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.subHeader = Utils.findRequiredViewAsType(source, 2131363180, "field 'subHeader'", TextView.class);
    target.typingText = Utils.findRequiredViewAsType(source, 2131363183, "field 'typingText'", TextView.class);
    // Looked up as a plain view first so the same reference can be cast into the field and also
    // get the click listener.
    view = Utils.findRequiredView(source, 2131363176, "field 'imageViewToolBar' and method 'onViewClicked'");
    target.imageViewToolBar = Utils.castView(view, 2131363176, "field 'imageViewToolBar'", ImageView.class);
    imageViewToolBarView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so rapid taps open the profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarContentDefault = Utils.findRequiredView(source, 2131363168, "field 'toolbarContentDefault'");
    target.toolbarContentEditMessages = Utils.findRequiredView(source, 2131363169, "field 'toolbarContentEditMessages'");
    target.txtNumSelected = Utils.findRequiredViewAsType(source, 2131363294, "field 'txtNumSelected'", TextView.class);
    target.actionCopy = Utils.findRequiredView(source, 2131361899, "field 'actionCopy'");
    target.actionQuote = Utils.findRequiredView(source, 2131361901, "field 'actionQuote'");
  }

  @Override
  public final void unbind() {
    GroupChatDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.subHeader = null;
    target.typingText = null;
    target.imageViewToolBar = null;
    target.toolbarContentDefault = null;
    target.toolbarContentEditMessages = null;
    target.txtNumSelected = null;
    target.actionCopy = null;
    target.actionQuote = null;

    // Removing the listener ends the view's reference to the anonymous listener that points at
    // target.
    imageViewToolBarView.setOnClickListener(null);
    imageViewToolBarView = null;

  }
}
