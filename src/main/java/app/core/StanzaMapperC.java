/*
 * A shared, stateless function that passes each Stanza to XmppApi.access$7300 and returns the
 * result unchanged.
 */
package app.core;

import org.jivesoftware.smack.packet.Stanza;

final class StanzaMapperC implements Function2 {
    public static final StanzaMapperC INSTANCE = new StanzaMapperC();

    public StanzaMapperC() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$7300((Stanza) p);
    }
}
