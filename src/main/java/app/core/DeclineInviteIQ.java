/*
 * Builds a set-type IQ addressed to the given JID that carries an empty query in the
 * decline_invite namespace.
 */
package app.core;
import org.jxmpp.jid.Jid;

import org.jivesoftware.smack.packet.IQ;

public final class DeclineInviteIQ extends IQ {
    public DeclineInviteIQ(Jid jid) {
        super("query", "urn:xmpp:kapu:0#decline_invite");
        setType(Type.set);
        setTo(jid);
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Closes the start tag and adds no children, so the query element goes out empty.
        xml.rightAngleBracket();
        return xml;
    }
}
