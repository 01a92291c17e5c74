/*
 * Binds TransactionDisplay payouts to rows that show a code, a name, a relative date and a
 * "Ksh."-prefixed amount. PayoutListConsumer sets the package-visible transactions list and calls
 * notifyDataSetChanged. The host listener is kept from construction.
 */
package app.core;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;
import safaricom.alpha.bonga.models.TransactionDisplay;

public final class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.PayoutViewHolder> {

    @Nullable
    private final KapuPayoutFragment.Host listener;

    List<TransactionDisplay> transactions = new ArrayList<>();


    public PayoutAdapter(@Nullable KapuPayoutFragment.Host listener) {
        // The constructor replaces the initializer's empty list with null, so the adapter reports
        // zero rows until PayoutListConsumer supplies a list.
        transactions = null;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transact_payout_item, parent, false);
        return new PayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayoutViewHolder viewHolder,
                                 int i) {
        TransactionDisplay transaction = transactions.get(i);

        String code = transaction.getCode();
        viewHolder.codeText.setText(code);

        String name = transaction.getName();
        viewHolder.nameText.setText(name);

        // getDate must not be null. At day resolution, a payout one day old reads "Yesterday" and
        // one three days old reads "3 days ago"; from a week back, a formatted date is shown
        // instead.
        String relativeDate = DateUtils.getRelativeTimeSpanString(transaction.getDate().getTime(),
                System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        viewHolder.dateText.setText(relativeDate);

        // Only the "Ksh. " prefix is added, unlike TransactionAdapter, which formats the amount
        // through Validation.AmountFormatter.
        String symbol = "Ksh. " + transaction.getAmount();
        viewHolder.amountText.setText(symbol);
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    static final class PayoutViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;
        TextView amountText;
        TextView nameText;
        TextView dateText;

        PayoutViewHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.code_text_view);
            amountText = itemView.findViewById(R.id.amount_text_view);
            nameText = itemView.findViewById(R.id.name_text_view);
            dateText = itemView.findViewById(R.id.date_text_view);
        }
    }

}
