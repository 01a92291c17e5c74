/*
 * Wires the four view fields of BuyGoodsRecentsAdapter.ViewHolder to views in a row layout, and
 * later clears them. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding and calls its constructor. That constructor fills icon,
 * tillNumber, businessName and card from the item view, and unbind sets them back to null.
 */
package safaricom.alpha.bonga.adapters.mpesa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import safaricom.alpha.bonga.R;

import app.core.BillCardView;
import app.core.ViewFinder;

public final class BuyGoodsRecentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder from construction until the first unbind; a second unbind finds it
     * null and throws IllegalStateException.
     */
    private BuyGoodsRecentsAdapter.ViewHolder target;

    public BuyGoodsRecentsAdapter$ViewHolder_ViewBinding(BuyGoodsRecentsAdapter.ViewHolder holder, View source) {
        this.target = holder;
        holder.icon = (ImageView) ViewFinder.findRequiredViewAsType(source, com.hbb20.R.id.icon, "field 'icon'", ImageView.class);
        holder.tillNumber = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.till_number, "field 'tillNumber'", TextView.class);
        holder.businessName = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
        holder.card = (BillCardView) ViewFinder.findRequiredViewAsType(source, R.id.card, "field 'card'", BillCardView.class);
    }

    @Override
    public final void unbind() {
        BuyGoodsRecentsAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.icon = null;
            viewHolder.tillNumber = null;
            viewHolder.businessName = null;
            viewHolder.card = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
