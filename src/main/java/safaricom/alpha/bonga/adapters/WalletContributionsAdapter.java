/*
 * Shows ChatGroupKey entries as contribution rows with an amount, a name, a time and a transaction
 * id, on alternating background colours. The entries are held by the public differ, also reachable
 * as contributions, which matches them by id and compares them with equals; getItemCount and
 * onBindViewHolder both read differ.currentList. This adapter turns on no stable ids and sets no
 * click handling.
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

public final class WalletContributionsAdapter extends RecyclerView.Adapter<WalletContributionsAdapter.KapuTransactionsViewHolder> {

    /**
     * Rows with the same id count as the same entry; equals decides whether that entry's contents
     * changed.
     */
    private static final DiffCallbackHelper.DiffCallback<ChatGroupKey> diffCallback =
            new DiffCallbackHelper.DiffCallback<ChatGroupKey>() {
                @Override
                public final boolean areItemsTheSame(ChatGroupKey oldItem, ChatGroupKey newItem) {
                    return oldItem.id == newItem.id;
                }

                @Override
                public final boolean areContentsTheSame(ChatGroupKey oldItem, ChatGroupKey newItem) {
                    return oldItem.equals(newItem);
                }
            };

    /**
     * Built from this adapter and diffCallback; positions passed to the adapter index its
     * currentList.
     */
    public final ListDiffer<ChatGroupKey> differ = new ListDiffer<>(this, diffCallback);
    /** The same differ under the name the contributions tab uses. */
    public final ListDiffer<ChatGroupKey> contributions = differ;

    @Override
    public final void onBindViewHolder(KapuTransactionsViewHolder profensionalViewHolder, int i) {
        ChatGroupKey entity = differ.currentList.get(i);
        // The amount text is groupId turned into a string, e.g. 250 shows as "250".
        profensionalViewHolder.mTextViewAmount.setText(String.valueOf(entity.groupId));
        // createdAt must not be null, since getTime is called on it here and again below.
        Number valueOf = Long.valueOf(entity.createdAt.getTime());
        // Entries created today and entries from earlier days are formatted with different
        // DateUtils flags, both through the adapter's context.
        String formatDateTime = DateUtils.isToday(entity.createdAt.getTime()) ?
                DateUtils.formatDateTime(context, valueOf.longValue(), 1) :
                DateUtils.formatDateTime(context, valueOf.longValue(), 65536);
        profensionalViewHolder.mTextViewTime.setText(formatDateTime);

        // The same fixed colour is set on every bind, so recycled rows never keep another colour.
        profensionalViewHolder.mTextViewAmount.setTextColor(Color.parseColor("#FF00B17B"));

        profensionalViewHolder.mTextViewName.setText(entity.name);
        profensionalViewHolder.textviewMpesaTransactionId.setText(entity.transactionId);

        // Background depends on position: 0, 2, 4 get white and 1, 3, 5 a near-white grey, and a
        // row's colour only changes when it is bound again.
        if (i % 2 == 0) {
            profensionalViewHolder.parentConstraintLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            profensionalViewHolder.parentConstraintLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }

    }

    @Override
    public final int getItemCount() {
        return differ.currentList.size();
    }

    @Override
    public final KapuTransactionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent's layout params but not attached; RecyclerView adds the row.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558758, viewGroup, false);
        return new KapuTransactionsViewHolder(inflate);
    }

    /**
     * In this adapter it is used only to format the time text.
     */
    private final Context context;

    public WalletContributionsAdapter(Context context) {
        this.context = context;
    }

    public class KapuTransactionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hakikishaTextViewAmount)
        TextView mTextViewAmount;
        @BindView(R.id.textViewName)
        TextView mTextViewName;
        @BindView(R.id.textViewTime)
        TextView mTextViewTime;
        @BindView(R.id.parentConstraintLayout)
        ParentContainerView parentConstraintLayout;
        @BindView(R.id.textviewMpesaTransactionId)
        TextView textviewMpesaTransactionId;

        KapuTransactionsViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields here; they stay null until then.
            ButterKnife.bind(this, view);
        }
    }
}
