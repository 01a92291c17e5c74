/*
 * Adapts a chat screen and a transaction request into a one-argument function. Each PaymentRequest
 * given to apply is posted through ChatDetailActivity.postTransactionMessage along with the stored
 * activity and request, and that call's result is returned.
 */
package app.core;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.models.TransactionRequest;

public final class ChatActionMapper implements Function2 {
    private ChatDetailActivity activity;
    private TransactionRequest request;

    /**
     * Leaves activity and request null, and apply passes them through as they are.
     */
    public ChatActionMapper() {
    }

    public ChatActionMapper(ChatDetailActivity chatDetailActivity, TransactionRequest transactionRequest) {
        this.activity = chatDetailActivity;
        this.request = transactionRequest;
    }

    @Override
    public final Object apply(Object p) {
        // The argument must be a PaymentRequest, or the cast throws ClassCastException.
        return ChatDetailActivity.postTransactionMessage(this.activity, this.request, (PaymentRequest) p);
    }
}
