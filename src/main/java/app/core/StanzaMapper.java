/*
 * Stateless RxJava Function that casts its input to a Smack Stanza and returns
 * GroupWalletRepository.handleStanza of it.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaMapper implements Function {
    public static final StanzaMapper INSTANCE = new StanzaMapper();

    public StanzaMapper() {
    }

    @Override
    public final Object apply(Object x0) {
        return GroupWalletRepository.handleStanza((Stanza) x0);
    }
}
