package app.core;

import org.jivesoftware.smack.packet.Stanza;

/**
 * A stateless singleton passing each Stanza to PocketsRepository.access$5700.
 */
final class StanzaMapperB2 implements Function2 {
    public static final StanzaMapperB2 INSTANCE = new StanzaMapperB2();

    public StanzaMapperB2() {
    }

    @Override
    public final Object apply(Object it) {
        return PocketsRepository.access$5700((Stanza) it);
    }
}
