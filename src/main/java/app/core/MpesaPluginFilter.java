/*
 * A stanza filter that leaves its accept decision entirely to InviteListener.acceptsStanza,
 * exposed through one shared instance.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class MpesaPluginFilter implements StanzaFilter {

    public static final MpesaPluginFilter INSTANCE = new MpesaPluginFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        return InviteListener.acceptsStanza(stanza);
    }
}
