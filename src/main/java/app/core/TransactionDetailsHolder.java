/*
 * Binds a transaction bubble. The constructor passes R.id.caption to ChatBubbleHolder and looks up
 * the two extra text views once, so each setter only hands its text to show without another
 * findViewById.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

/** A shared M-PESA transaction bubble: who received how much and when, and the transaction id. */
public final class TransactionDetailsHolder extends ChatBubbleHolder implements PaymentDetailsView {
    private final TextView recipientView;
    private final TextView referenceView;

    public TransactionDetailsHolder(View itemView) {
        super(itemView, R.id.caption);
        recipientView = itemView.findViewById(R.id.transaction_title);
        referenceView = itemView.findViewById(R.id.transaction_ref);
    }

    @Override
    public void setRecipient(String recipient) {
        show(recipientView, recipient);
    }

    @Override
    public void setAmount(String amount) {
        show(referenceView, amount);
    }
}
