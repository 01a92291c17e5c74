/*
 * Binds TransactionDisplay rows that show code, type label, amount, a relative date and a name,
 * with a date header above each row that starts a new day. Through the TransactionType enum, the
 * type sets both the label and the color of the type and amount text, resolved against the
 * application's resources. Headers come from comparing each entry with the one before it in the
 * list, so no separate state is kept; names are lower-cased and then title-cased by toTitleCase.
 */
package app.core;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.TransactionDisplay;

/**
 * Displays a list of transactions.
 */
public final class TransactionListAdapter extends RecyclerView.Adapter {

    public List<TransactionDisplay> transactions;

    @Override
    public final long getItemId(int position) {
        // Ids come from the code's hashCode, so equal codes give equal ids, and a null code throws
        // here.
        return transactions.get(position).getCode().hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558844, viewGroup, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TransactionViewHolder transactionVH = (TransactionViewHolder) holder;

        TransactionDisplay transaction = transactions.get(position);

        String code = transaction.getCode();
        transactionVH.codeText.setText(code);

        TransactionType transactionType = transaction.getType();
        transactionVH.typeText.setText(transactionType.labelResId);
        // Colors come from the application resources through TransactionViewHolder.resources, not
        // from the row's own context.
        transactionVH.typeText.setTextColor(TransactionViewHolder.resources().getColor(transactionType.colorResId));
        transactionVH.amountText.setTextColor(TransactionViewHolder.resources().getColor(transactionType.colorResId));

        // With DAY_IN_MILLIS as the resolution, the label counts whole days, so transactions on
        // the same day read alike; the same string also serves as the header.
        String dateLabel = DateUtils.getRelativeTimeSpanString(transaction.getDate().getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();

        // The header shows at position 0, or when isWithin does not report the previous entry's
        // date and this one as within a DAY. For example, if entries 2 and 3 fall on one day, row
        // 3 has no header. The size check holds for every bound position.
        boolean isSeparatorVisible = !(position != 0
                && position < transactions.size()
                && DateComparisons.isWithin(transactions.get(position - 1).getDate(), transactions.get(position).getDate(), DateComparisons.DateUnit.DAY));

        transactionVH.dateText.setText(dateLabel);

        if (isSeparatorVisible) {
            transactionVH.headerText.setText(dateLabel);
            transactionVH.headerText.setVisibility(View.VISIBLE);
        } else {
            // A row the live list binds again, or a recycled one, drops a header it showed before.
            transactionVH.headerText.setVisibility(View.GONE);
        }

        String formattedAmount = Validation.AmountFormatter.format(transaction.getAmount());
        transactionVH.amountText.setText(formattedAmount);


        // A null name becomes empty; toLowerCase uses the default locale before title-casing.
        String name = "";

        if (transaction.getName() != null) {
            name = transaction.getName().toLowerCase();
        }

        //Capitalize the first letters
        name = toTitleCase(name);

        if (transactionVH.nameText != null) {
            transactionVH.nameText.setText(name);
        }
    }

    // Upper-cases the first letter of every whitespace-separated word and lower-cases the rest
    private static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text);
        int length = builder.length();
        boolean capitalizeNext = true;
        // Whitespace turns capitalizeNext back on and is kept as it is, and leading spaces are
        // passed over until the first other character: " mARY  anne" becomes " Mary  Anne".
        // Character.toTitleCase differs from toUpperCase for a few digraph characters.
        for (int index = 0; index < length; index++) {
            char current = builder.charAt(index);
            if (capitalizeNext) {
                if (!Character.isWhitespace(current)) {
                    builder.setCharAt(index, Character.toTitleCase(current));
                    capitalizeNext = false;
                }
            } else if (Character.isWhitespace(current)) {
                capitalizeNext = true;
            } else {
                builder.setCharAt(index, Character.toLowerCase(current));
            }
        }
        return builder.toString();
    }

    @Override
    public final int getItemCount() {
        // Unlike the other methods, this one accepts a null list and reports 0 rows.
        int size = 0;
        if (transactions != null) {
            size = transactions.size();
        }
        return size;
    }

    static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView codeText;
        TextView amountText;
        TextView typeText;
        TextView dateText;
        TextView nameText;
        TextView headerText;

        TransactionViewHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.textTransactionCode);
            amountText = itemView.findViewById(R.id.textTransactionAmount);
            typeText = itemView.findViewById(R.id.textTransactionType);
            dateText = itemView.findViewById(R.id.textTransactionDate);
            nameText = itemView.findViewById(R.id.textTransactionName);
            headerText = itemView.findViewById(R.id.textHeader);
        }

        static Resources resources() {
            // Fetches resources through BongaApplication.getInstance on each call.
            return BongaApplication.getInstance().getResources();
        }
    }

    /**
     * Types of transactions
     */
    public enum TransactionType {
        /**
         * Each constant pairs the text id given to setText with the color id given to getColor for
         * that type.
         */
        SENT(2131886702, 2131099947),
        RECEIVE(2131886681, 2131099827),
        FAILED(2131886263, 2131099965);
        int labelResId;
        int colorResId;
        TransactionType(int labelResId, int colorResId) {
            this.labelResId = labelResId;
            this.colorResId = colorResId;
        }
    }
}
