/*
 * Forwards each emitted item to BongaApplication.handleStanza after casting it to a Smack Stanza.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaConsumer implements Consumer {
    public static final StanzaConsumer INSTANCE = new StanzaConsumer();

    @Override
    public final void accept(Object o) {
        BongaApplication.handleStanza((Stanza) o);
    }
}
