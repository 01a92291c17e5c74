/*
 * Completes a message send for an RxJava emitter once the server acknowledges the stanza id. It
 * emits the original message, not the acknowledging packet, and signals an error instead when the
 * acknowledging packet carries one.
 */
package app.core;
import io.reactivex.Emitter;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Ack support
 */

final class ResponseStanzaListener implements StanzaListener {

    private final Emitter<Message> callback;
    private final Message message;

    public ResponseStanzaListener(Emitter<Message> callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void processStanza(Stanza packet) {
        Emitter<Message> emitter = callback;
        Stanza response = packet;
        Message messageCopy = message;

        if (response.getError() != null) {
            emitter.onError(new Exception(response.getError().toString()));
        } else {
            emitter.onNext(messageCopy);
        }
    }
}
