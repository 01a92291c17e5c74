/*
 * A shared, stateless function that passes each Stanza to XmppApi.access$4900 and returns the
 * result unchanged.
 */
package app.core;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaMapperD implements Function2 {
    public static final StanzaMapperD INSTANCE = new StanzaMapperD();

    public StanzaMapperD() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$4900((Stanza) p);
    }
}
