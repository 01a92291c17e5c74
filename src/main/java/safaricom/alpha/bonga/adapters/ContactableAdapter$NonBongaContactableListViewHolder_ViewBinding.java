/*
 * Fills the five view fields of a ContactableAdapter.NonBongaContactableListViewHolder from its
 * row view and clears them again. The constructor looks each view up by id and expected type and
 * stores it on the holder. unbind nulls the same fields and drops the holder, so it may run only
 * once per binding object.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class ContactableAdapter$NonBongaContactableListViewHolder_ViewBinding implements Unbinder {
  private ContactableAdapter.NonBongaContactableListViewHolder target;

  public ContactableAdapter$NonBongaContactableListViewHolder_ViewBinding(
      ContactableAdapter.NonBongaContactableListViewHolder target, View source) {
    this.target = target;

    target.textViewContactName = ViewFinder.findRequiredViewAsType(source, R.id.textViewContactName, "field 'textViewContactName'", TextView.class);
    target.textViewPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.textViewPhoneNumber, "field 'textViewPhoneNumber'", TextView.class);
    target.detailsContainer = ViewFinder.findRequiredViewAsType(source, R.id.detailsContainer, "field 'detailsContainer'", LinearLayout.class);
    target.textViewInvite = ViewFinder.findRequiredViewAsType(source, R.id.textViewInvite, "field 'textViewInvite'", TextView.class);
    target.parentRelativeLayout = ViewFinder.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    ContactableAdapter.NonBongaContactableListViewHolder target = this.target;
    // A second unbind finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewContactName = null;
    target.textViewPhoneNumber = null;
    target.detailsContainer = null;
    target.textViewInvite = null;
    target.parentRelativeLayout = null;
  }
}
