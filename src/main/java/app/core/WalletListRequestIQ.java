/*
 * Builds a get-type IQ to the given JID that asks for wallets in the list_wallets namespace, the
 * same one WalletListIQ uses.
 */
package app.core;
import org.jxmpp.jid.Jid;

import org.jivesoftware.smack.packet.IQ;

public final class WalletListRequestIQ extends IQ {
    public WalletListRequestIQ(Jid jid) {
        super("query", "urn:xmpp:kapu:0#list_wallets");
        setType(Type.get);
        setTo(jid);
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The query is sent with no child elements.
        xml.rightAngleBracket();
        return xml;
    }
}
