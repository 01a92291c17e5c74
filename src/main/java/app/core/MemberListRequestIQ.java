/*
 * Builds a get-type IQ to the given JID that asks for members in the list_members namespace, the
 * same one MemberListIQ uses.
 */
package app.core;
import org.jxmpp.jid.Jid;

import org.jivesoftware.smack.packet.IQ;

public final class MemberListRequestIQ extends IQ {
    public MemberListRequestIQ(Jid jid) {
        super("query", "urn:xmpp:kapu:0#list_members");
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
