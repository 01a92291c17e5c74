/*
 * Wires ViewContactActivity's toolbar, name, number and avatar fields to required views in the
 * given root, and routes add-button clicks through a DebouncedClickListener to onAddButtonClick.
 * The button view is kept in a field so unbind can remove its listener. Unbind also nulls the
 * bound fields and releases the target, after which a second unbind throws IllegalStateException.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class ViewContactActivity_ViewBinding implements Unbinder {
  private ViewContactActivity target;

  /**
   * Held only so unbind can detach the click listener; the activity has no field for this button.
   */
  private View addButtonView;

  public ViewContactActivity_ViewBinding(final ViewContactActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAs(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contactNameText = ViewFinder.findRequiredViewAs(source, safaricom.alpha.bonga.R.id.contact_name_text, "field 'contactNameText'", TextView.class);
    target.contactNumberText = ViewFinder.findRequiredViewAs(source, safaricom.alpha.bonga.R.id.contact_number_text, "field 'contactNumberText'", TextView.class);
    target.contactImageView = ViewFinder.findRequiredViewAs(source, safaricom.alpha.bonga.R.id.contact_image_view, "field 'contactImageView'", ImageView.class);
    // The string names the handler method rather than a field, since the button is used only for
    // its click.
    view = ViewFinder.findRequiredView(source, safaricom.alpha.bonga.R.id.addButton, "method 'onAddButtonClick'");
    addButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        // Passes the clicked view through; onAddButtonClick does not use it.
        target.onAddButtonClick(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    ViewContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contactNameText = null;
    target.contactNumberText = null;
    target.contactImageView = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
