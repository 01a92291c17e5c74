/*
 * Shows a wallet's payment entries, held as ChatGroupKey items, from differ.currentList with one
 * row layout. Each row shows the entry's groupId in the amount view, a time from createdAt, the
 * name and the transaction reference. Rows alternate background colour by position. Lists arrive
 * from outside through differ, also exposed as listDiffer.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ChatGroupKey;
import app.core.DiffCallbackHelper;
import app.core.ListDiffer;
import app.core.ParentContainerView;
import safaricom.alpha.bonga.R;

/**
 * Payment list of a wallet
 */
public final class WalletPaymentsAdapter extends RecyclerView.Adapter {
    /**
     * Entries match by id compared with ==, and a matched entry is redrawn when equals reports a
     * change.
     */
    private static final DiffCallbackHelper.ItemDiffCallback<ChatGroupKey> paymentsDiffCallback = new DiffCallbackHelper.ItemDiffCallback<ChatGroupKey>() {
        @Override
        public boolean areItemsTheSame(ChatGroupKey currentPayment, ChatGroupKey newPayment) {
            return currentPayment.id == newPayment.id;
        }

        @Override
        public boolean areContentsTheSame(ChatGroupKey currentPayment, ChatGroupKey newPayment) {
            return currentPayment.equals(newPayment);
        }
    };

    private Context context;
    /**
     * listDiffer below is the same object, so submitting under either name updates this one list.
     */
    public final ListDiffer<ChatGroupKey> differ = new ListDiffer<>(this, paymentsDiffCallback);
    /** The same differ under the name the payments tab uses. */
    public final ListDiffer<ChatGroupKey> listDiffer = differ;

    public WalletPaymentsAdapter(Context ctx){
        context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558760, parent, false);
        return new KapuTransactionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The amount view is filled with groupId turned into text.
        ChatGroupKey tr = differ.currentList.get(position);
        ((KapuTransactionsViewHolder) holder).mTextViewAmount.setText(String.valueOf(tr.groupId));
        String time;
        // createdAt as epoch milliseconds, boxed as a Number and unboxed again with longValue
        // below.
        final Number epoch_time = tr.createdAt.getTime();
        // An entry from today shows only its clock time. Older entries are formatted with the
        // abbreviated-month flag instead, so a date is shown rather than a time.
        if (DateUtils.isToday(tr.createdAt.getTime())) {
            time = DateUtils.formatDateTime(context, epoch_time.longValue(), DateUtils.FORMAT_SHOW_TIME);
        } else {
            time = DateUtils.formatDateTime(context, epoch_time.longValue(), DateUtils.FORMAT_ABBREV_MONTH);
        }

        ((KapuTransactionsViewHolder) holder).mTextViewTime.setText(time);
        ((KapuTransactionsViewHolder) holder).mTextViewName.setText(tr.name);
        ((KapuTransactionsViewHolder) holder).textviewMpesaTransactionId.setText(tr.transactionReference);

        // Even positions are white and odd positions slightly grey, alternating down the list from
        // position 0.
        if(position % 2 == 0){
            ((KapuTransactionsViewHolder) holder).parentConstraintLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            ((KapuTransactionsViewHolder) holder).parentConstraintLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }

    /**
     * ButterKnife fills these fields in the constructor; binding reads them through a cast of the
     * RecyclerView holder.
     */
    public class KapuTransactionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewAmount)
        TextView mTextViewAmount;
        @BindView(R.id.textViewTime)
        TextView mTextViewTime;
        @BindView(R.id.textviewMpesaTransactionId)
        TextView textviewMpesaTransactionId;
        @BindView(R.id.parentConstraintLayout)
        ParentContainerView parentConstraintLayout;
        @BindView(R.id.textViewName)
        TextView mTextViewName;

        KapuTransactionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
