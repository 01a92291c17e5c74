package app.core;

import org.jivesoftware.smack.packet.Stanza;

/**
 * A stateless singleton passing each Stanza to PocketsRepository.access$6000.
 */
final class StanzaMapperA implements Function2 {
    public static final StanzaMapperA INSTANCE = new StanzaMapperA();

    public StanzaMapperA() {
    }

    @Override
    public final Object apply(Object it) {
        return PocketsRepository.access$6000((Stanza) it);
    }
}
