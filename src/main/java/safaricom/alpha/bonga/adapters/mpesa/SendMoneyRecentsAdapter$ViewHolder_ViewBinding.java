/*
 * Wires the three view fields of SendMoneyRecentsAdapter.ViewHolder to views in a recents row, and
 * later clears them. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding. The constructor assigns parentLayout, imageView and name from the
 * item view, and unbind sets them back to null.
 */
package safaricom.alpha.bonga.adapters.mpesa;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import safaricom.alpha.bonga.R;

import de.hdodenhof.circleimageview.CircleImageView;
import app.core.ViewFinder;

public final class SendMoneyRecentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SendMoneyRecentsAdapter.ViewHolder target;

    public SendMoneyRecentsAdapter$ViewHolder_ViewBinding(SendMoneyRecentsAdapter.ViewHolder holder, View source) {
        this.target = holder;
        // The view with id card is typed as a LinearLayout here, so the row layout must use that
        // type, or a subclass of it, for this id.
        holder.parentLayout = (LinearLayout) ViewFinder.findRequiredViewAsType(source, R.id.card, "field 'parentLayout'", LinearLayout.class);
        holder.imageView = (CircleImageView) ViewFinder.findRequiredViewAsType(source, io.intercom.android.sdk.fcm.R.id.avatar, "field 'imageView'", CircleImageView.class);
        holder.name = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public final void unbind() {
        SendMoneyRecentsAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.parentLayout = null;
            viewHolder.imageView = null;
            viewHolder.name = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
