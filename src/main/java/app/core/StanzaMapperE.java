/*
 * A shared, stateless function that passes each Stanza to XmppApi.access$8000 and returns the
 * result unchanged.
 */
package app.core;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaMapperE implements Function2 {
    public static final StanzaMapperE INSTANCE = new StanzaMapperE();

    public StanzaMapperE() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$8000((Stanza) p);
    }
}
