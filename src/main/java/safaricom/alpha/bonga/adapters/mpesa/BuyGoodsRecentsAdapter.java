/*
 * Shows recent buy-goods bills (BillAvatar) in a RecyclerView, one row per list entry, each with a
 * business name and a till number. onCreateViewHolder inflates a row and builds a ViewHolder whose
 * view fields ButterKnife fills. onBindViewHolder copies the bill's recipient name and code into
 * those fields and makes the holder the card's click listener. A tap on the card passes the row's
 * adapter position to the shared clickListener through setProgress.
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

public final class BuyGoodsRecentsAdapter extends RecyclerView.Adapter {
    private final ProgressView clickListener;

    /**
     * Read on every getItemCount and bind, and held by reference rather than copied, so changes
     * the caller makes to this list show once RecyclerView rebinds the rows.
     */
    public ArrayList<BillAvatar> recentBills;

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressView clickListener;

        @BindView(R.id.business_name)
        public TextView businessName;

        @BindView(R.id.card)
        public BillCardView card;

        @BindView(com.hbb20.R.id.icon)
        public ImageView icon;

        @BindView(R.id.till_number)
        public TextView tillNumber;

        public ViewHolder(View itemView, ProgressView clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition gives the row's current index, such as 2 for the third bill, or
            // RecyclerView.NO_POSITION (-1) while the holder is not tied to a row; the value is
            // passed on unchanged.
            this.clickListener.setProgress(getAdapterPosition());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.buy_goods_till_layout_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…yout_item, parent, false)");
        return new ViewHolder(inflate, this.clickListener);
    }

    public BuyGoodsRecentsAdapter(ArrayList<BillAvatar> recentBills, ProgressView clickListener) {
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
        BillAvatar bill = this.recentBills.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(bill, "recentBills[holder.adapterPosition]");
        Intrinsics.checkNotNullParameter(bill, "bill");
        TextView businessName = holder.businessName;
        // These null checks act like Kotlin lateinit properties: if ButterKnife had not filled a
        // field, the bind fails with an UninitializedPropertyAccessException that names it.
        if (businessName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("businessName");
        }
        businessName.setText(bill.getRecipientName());
        TextView tillNumber = holder.tillNumber;
        if (tillNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tillNumber");
        }
        tillNumber.setText(bill.getRecipientCode());
        BillCardView card = holder.card;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("card");
        }
        card.setOnClickListener((View.OnClickListener) holder);
    }
}
