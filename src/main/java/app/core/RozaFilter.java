/*
 * Stanza predicate that passes stanzas carrying the M-PesaPlugin element in the roza namespace,
 * the same pair InviteFilter checks.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class RozaFilter implements StanzaFilter {
    public static final RozaFilter INSTANCE = new RozaFilter();

    public RozaFilter() {
    }

    @Override
    public final boolean accept(Stanza packet) {
        return packet.hasExtension("M-PesaPlugin", "roza");
    }
}
