/*
 * Bridges Smack's acknowledgement callback to an RxJava emitter: once the server acknowledges a
 * stanza id, processStanza reports the stanza given at construction, signalling an error first
 * when that stored stanza carries one.
 */
package app.core;
import io.reactivex.Emitter;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Ack support
 */

final class AckStanzaListener implements StanzaListener {

    private final Stanza stanza;
    private final Emitter<Stanza> callback;

    public AckStanzaListener(Stanza stanza,
                             Emitter<Stanza> callback) {
        this.stanza = stanza;
        this.callback = callback;
    }

    @Override
    public void processStanza(Stanza packet) {
        // Reads the stanza stored at construction, not the acknowledging packet, so the value
        // emitted is the object that was sent.
        Stanza response = stanza;
        Emitter<Stanza> emitter = callback;

        if (response.getError() != null) {
            emitter.onError(new Exception(response.getError().toString()));
        }
        emitter.onNext(response);
    }
}
