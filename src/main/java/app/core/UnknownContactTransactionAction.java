/*
 * The completion action for the M-PESA contact lookup. When no contact matches the JID, the
 * transaction is still turned into a chat message, with a null contact, under the stanza id
 * captured when the lookup began.
 */
package app.core;

import io.reactivex.functions.Action;

import safaricom.alpha.bonga.models.TransactionResponse;

final class UnknownContactTransactionAction implements Action {

    private final MpesaStanzaListener listener;
    private final TransactionResponse response;
    private final String stanzaId;

    public UnknownContactTransactionAction(
            MpesaStanzaListener listener,
            TransactionResponse response,
            String stanzaId) {
        this.listener = listener;
        this.response = response;
        this.stanzaId = stanzaId;
    }

    @Override
    public final void run() {
        MpesaStanzaListener.storeTransaction(this.response, stanzaId,null);
    }
}
