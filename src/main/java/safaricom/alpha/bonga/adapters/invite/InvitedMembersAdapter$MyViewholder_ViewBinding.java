/*
 * Finds the five views that InvitedMembersAdapter.MyViewholder needs in an inflated row and stores
 * them in the holder's fields. unbind sets those fields back to null. The constructor keeps the
 * holder so that unbind can clear it once; a second call finds no holder and throws.
 */
package safaricom.alpha.bonga.adapters.invite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class InvitedMembersAdapter$MyViewholder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in. It is set to null on the first unbind, which is how a
     * repeated unbind is detected.
     */
    private InvitedMembersAdapter.MyViewholder holder;

    public InvitedMembersAdapter$MyViewholder_ViewBinding(InvitedMembersAdapter.MyViewholder target, View source) {
        this.holder = target;
        // Each view is looked up by resource id and expected type; the quoted string names the
        // field being filled.
        target.textViewContactName = ViewFinder.findRequiredViewAsType(source, R.id.textViewContactName, "field 'textViewContactName'", TextView.class);
        target.textViewPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.textViewPhoneNumber, "field 'textViewPhoneNumber'", TextView.class);
        target.detailsContainer = ViewFinder.findRequiredViewAsType(source, R.id.detailsContainer, "field 'detailsContainer'", LinearLayout.class);
        target.textViewInvite = ViewFinder.findRequiredViewAsType(source, R.id.textViewInvite, "field 'textViewInvite'", TextView.class);
        target.parentRelativeLayout = ViewFinder.findRequiredViewAsType(source, R.id.parent_relative_layout, "field 'parentRelativeLayout'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        // The holder is read into a local and the field is cleared before the views are released.
        // A second call therefore reaches the IllegalStateException below and does not clear the
        // views again.
        InvitedMembersAdapter.MyViewholder target = this.holder;
        if (target != null) {
            this.holder = null;
            target.textViewContactName = null;
            target.textViewPhoneNumber = null;
            target.detailsContainer = null;
            target.textViewInvite = null;
            target.parentRelativeLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
