/*
 * Stanza filter that delegates to ReceiptListener.isReceiptStanza, so filtering and the listener
 * apply the same test; INSTANCE is a shared copy.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class ReceiptFilter implements StanzaFilter {
    public static final ReceiptFilter INSTANCE = new ReceiptFilter();

    public ReceiptFilter() {
    }

    @Override
    public final boolean accept(Stanza stanza) {
        return ReceiptListener.isReceiptStanza(stanza);
    }
}
