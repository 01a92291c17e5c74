/*
 * Handles a found contact in the M-PESA contact lookup. It stores the transaction as a chat
 * message with that contact, under the stanza id captured when the lookup began. It runs on the
 * main thread because the lookup observes its result there.
 */
package app.core;

import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.models.TransactionResponse;

final class SenderContactConsumer implements Consumer<MessageRecord> {

    private final MpesaStanzaListener listener;
    private final TransactionResponse response;
    private final String stanzaId;

    public SenderContactConsumer(
                                 MpesaStanzaListener listener,
                                 TransactionResponse response,
                                 String stanzaId) {
        this.listener = listener;
        this.response = response;
        this.stanzaId = stanzaId;
    }

    @Override
    public final void accept(MessageRecord contact) {
        MpesaStanzaListener.storeTransaction(
                this.response, stanzaId, contact
        );
    }
}
