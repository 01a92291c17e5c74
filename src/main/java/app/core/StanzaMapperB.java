/*
 * A shared, stateless function that passes each Stanza to XmppApi.access$7700 and returns the
 * result unchanged.
 */
package app.core;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaMapperB implements Function2 {
    public static final StanzaMapperB INSTANCE = new StanzaMapperB();

    public StanzaMapperB() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$7700((Stanza) p);
    }
}
