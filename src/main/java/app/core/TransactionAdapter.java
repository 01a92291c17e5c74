/*
 * Binds TransactionDisplay items to rows that show a code, a name, a relative date and an amount
 * formatted by Validation.AmountFormatter. AdapterListUpdater sets the package-visible
 * transactions list and calls notifyDataSetChanged. Until then the list is null and no rows are
 * shown.
 */
package app.core;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.TransactionDisplay;

public final class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    @Nullable
    private final TransactionListHost.Listener clickListener;

    List<TransactionDisplay> transactions = new ArrayList<>();

    public TransactionAdapter(@Nullable TransactionListHost.Listener listener) {
        // The initializer's empty list is replaced with null here, so the null check in
        // getItemCount is what keeps an adapter without data from failing.
        transactions = null;
        clickListener = listener;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_transact_item_item, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder viewHolder, int i) {
        TransactionDisplay transaction = transactions.get(i);

        String code = transaction.getCode();
        viewHolder.codeText.setText(code);

        String name = transaction.getName();
        viewHolder.nameText.setText(name);

        // getDate must not be null. At day resolution, an item one day old reads "Yesterday" and
        // one three days old reads "3 days ago"; from a week back, a formatted date is shown.
        String relativeDate = DateUtils.getRelativeTimeSpanString(transaction.getDate().getTime(),
                System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        viewHolder.dateText.setText(relativeDate);

        String symbol = Validation.AmountFormatter.format(transaction.getAmount());
        viewHolder.amountText.setText(symbol);
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;
        TextView amountText;
        TextView nameText;
        TextView dateText;

        private ImageView imageView;

        TransactionViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for any id the item layout lacks, and setText in
            // onBindViewHolder would then throw.
            codeText = itemView.findViewById(R.id.code_text_view);
            amountText = itemView.findViewById(R.id.amount_text_view);
            nameText = itemView.findViewById(R.id.name_text_view);
            dateText = itemView.findViewById(R.id.date_text_view);
            imageView = itemView.findViewById(R.id.dp);
        }
    }

}
