/*
 * Builds a set IQ to the given JID with an empty query element in the accept_invite namespace, the
 * same element name and namespace that AcceptInviteResultIQ uses.
 */
package app.core;
import org.jxmpp.jid.Jid;

import org.jivesoftware.smack.packet.IQ;

public final class AcceptInviteIQ extends IQ {
    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }

    public AcceptInviteIQ(Jid to) {
        super("query", "urn:xmpp:kapu:0#accept_invite");
        this.setType(Type.set);
        this.setTo(to);
    }
}
