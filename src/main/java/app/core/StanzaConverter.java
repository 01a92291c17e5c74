/*
 * A shared, stateless function that passes each Stanza to XmppApi.access$7000 and returns the
 * result unchanged.
 */
package app.core;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaConverter implements Function2 {
    public static final StanzaConverter INSTANCE = new StanzaConverter();

    public StanzaConverter() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$7000((Stanza) p);
    }
}
