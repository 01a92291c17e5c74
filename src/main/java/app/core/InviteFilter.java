/*
 * Stanza predicate that passes stanzas carrying the M-PesaPlugin element in the roza namespace,
 * the same pair RozaFilter checks.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class InviteFilter implements StanzaFilter {
    public static final InviteFilter INSTANCE = new InviteFilter();

    public InviteFilter() {
    }

    @Override
    public final boolean accept(Stanza packet) {
        return packet.hasExtension("M-PesaPlugin", "roza");
    }
}
