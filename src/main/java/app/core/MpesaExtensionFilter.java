/*
 * Matches stanzas that carry an element named "Mpesa" in the "M-PesaPlugin" namespace. One shared
 * instance serves as the M-PESA listener's default message filter.
 */
package app.core;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

final class MpesaExtensionFilter implements StanzaFilter {

    public static final MpesaExtensionFilter INSTANCE = new MpesaExtensionFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza.hasExtension("M-PesaPlugin", "Mpesa");
    }
}
