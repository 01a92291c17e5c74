package app.core;

import org.jivesoftware.smack.packet.Stanza;

/**
 * A stateless singleton passing each Stanza to PocketsRepository.access$5900.
 */
final class StanzaMapperC2 implements Function2 {
    public static final StanzaMapperC2 INSTANCE = new StanzaMapperC2();

    public StanzaMapperC2() {
    }

    @Override
    public final Object apply(Object it) {
        return PocketsRepository.access$5900((Stanza) it);
    }
}
