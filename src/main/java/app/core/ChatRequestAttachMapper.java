/*
 * Maps each TransactionResponse in a stream to the result of ChatDetailActivity.attachTransaction,
 * paired with the TransactionRequest given at construction.
 */
package app.core;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.models.TransactionRequest;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class ChatRequestAttachMapper implements Mapper {
    private TransactionRequest request;

    /**
     * Leaves request null, so apply passes null to attachTransaction alongside each
     * TransactionResponse.
     */
    public ChatRequestAttachMapper() {
    }

    public ChatRequestAttachMapper(TransactionRequest request) {
        this.request = request;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException if the stream carries anything other than a
        // TransactionResponse.
        return ChatDetailActivity.attachTransaction(this.request, (TransactionResponse) obj);
    }
}
