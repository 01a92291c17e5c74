/*
 * Wires the five view fields of PaybillRecentsAdapter.ViewHolder to views in a paybill row, and
 * later clears them. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding and runs its constructor. That constructor assigns icon, category,
 * businessName, paybillNumber and card from the item view.
 */
package safaricom.alpha.bonga.adapters.mpesa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import safaricom.alpha.bonga.R;

import app.core.BillCardView;
import app.core.ViewFinder;

public final class PaybillRecentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a second unbind finds it null and throws
     * IllegalStateException.
     */
    private PaybillRecentsAdapter.ViewHolder target;

    public PaybillRecentsAdapter$ViewHolder_ViewBinding(PaybillRecentsAdapter.ViewHolder holder, View source) {
        this.target = holder;
        holder.icon = (ImageView) ViewFinder.findRequiredViewAsType(source, com.hbb20.R.id.icon, "field 'icon'", ImageView.class);
        holder.category = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
        holder.businessName = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
        holder.paybillNumber = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.paybill_number, "field 'paybillNumber'", TextView.class);
        holder.card = (BillCardView) ViewFinder.findRequiredViewAsType(source, R.id.card, "field 'card'", BillCardView.class);
    }

    @Override
    public final void unbind() {
        PaybillRecentsAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.icon = null;
            viewHolder.category = null;
            viewHolder.businessName = null;
            viewHolder.paybillNumber = null;
            viewHolder.card = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
