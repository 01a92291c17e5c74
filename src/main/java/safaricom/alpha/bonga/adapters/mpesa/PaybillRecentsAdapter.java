/*
 * Shows recent paybill bills (BillAvatar) as RecyclerView rows with a category, a business name
 * and a paybill number, and reports taps by row position. Rows are inflated from
 * paybill_layout_item and bound through ButterKnife. Each bind copies three BillAvatar strings
 * into the row and registers the holder as the card's click listener, which forwards the adapter
 * position to clickListener.setProgress. updateModels swaps the backing list and redraws every
 * row.
 */
package safaricom.alpha.bonga.adapters.mpesa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import app.core.BillCardView;
import kotlin.jvm.internal.Intrinsics;
import app.core.ProgressView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.BillAvatar;

public final class PaybillRecentsAdapter extends RecyclerView.Adapter {
    private final ProgressView clickListener;

    /**
     * Read on each getItemCount and onBindViewHolder; updateModels replaces this reference.
     */
    public ArrayList<BillAvatar> recentBills;

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressView clickListener;

        @BindView(R.id.business_name)
        public TextView businessName;

        @BindView(R.id.card)
        public BillCardView card;

        @BindView(R.id.category)
        public TextView category;

        @BindView(com.hbb20.R.id.icon)
        public ImageView icon;

        @BindView(R.id.paybill_number)
        public TextView paybillNumber;

        public ViewHolder(View itemView, ProgressView clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void onClick(View v) {
            // Forwards the current adapter position, such as 0 for the first row, or -1
            // (RecyclerView.NO_POSITION) if the holder no longer maps to a row.
            this.clickListener.setProgress(getAdapterPosition());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.paybill_layout_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…yout_item, parent, false)");
        return new ViewHolder(inflate, this.clickListener);
    }

    public PaybillRecentsAdapter(ArrayList<BillAvatar> recentBills, ProgressView clickListener) {
        Intrinsics.checkNotNullParameter(recentBills, "recentBills");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.recentBills = recentBills;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.recentBills.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        BillAvatar billAvatar = this.recentBills.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(billAvatar, "recentBills[holder.adapterPosition]");
        Intrinsics.checkNotNullParameter(billAvatar, "billAvatar");
        TextView category = holder.category;
        if (category == null) {
            Intrinsics.throwUninitializedPropertyAccessException("category");
        }
        // The category text comes from the bill's recipient account.
        category.setText(billAvatar.getRecipientAccount());
        TextView businessName = holder.businessName;
        if (businessName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("businessName");
        }
        businessName.setText(billAvatar.getRecipientName());
        TextView paybillNumber = holder.paybillNumber;
        if (paybillNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paybillNumber");
        }
        paybillNumber.setText(billAvatar.getRecipientCode());
        BillCardView card = holder.card;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
        }
        // Only the card view reacts to taps. The holder itself is the listener, so the position is
        // read at click time rather than at bind time.
        card.setOnClickListener((View.OnClickListener) holder);
    }

    /** Shows a new list of recent bills. */
    public void updateModels(ArrayList<BillAvatar> bills) {
        // The list is stored by reference, not copied, so edits the caller makes to it afterwards
        // appear on the next rebind.
        this.recentBills = bills;
        // notifyDataSetChanged tells RecyclerView that every row may have changed, so all visible
        // rows rebind. For example, going from 5 bills to 3 makes getItemCount return 3, and the
        // last two rows disappear.
        notifyDataSetChanged();
    }
}
