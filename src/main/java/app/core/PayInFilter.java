/*
 * Passes only stanzas that carry an "x" extension in the pay-in namespace, the same element
 * PayInListener reads.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class PayInFilter implements StanzaFilter {
    public static final PayInFilter INSTANCE = new PayInFilter();

    public PayInFilter() {}

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza.hasExtension("x", "urn:xmpp:kapu:0#pay_in");
    }
}
