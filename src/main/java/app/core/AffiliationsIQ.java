/*
 * Builds a set IQ in the affiliations namespace whose query holds one empty user element per
 * GroupMember, in list order. Each user element carries only that member's affiliation attribute.
 */
package app.core;
import org.jxmpp.jid.Jid;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public final class AffiliationsIQ extends IQ {

    private List<GroupMember> affiliations;

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        for (GroupMember m : affiliations) {
            xml.halfOpenElement("user");
            xml.attribute("affiliation", m.getAffiliation());
            xml.closeEmptyElement();
        }


        return xml;
    }

    public AffiliationsIQ(Jid to, List<GroupMember> affiliations) {
        super("query", "urn:xmpp:kapu:0#affiliations");
        this.setType(Type.set);
        this.setTo(to);
        this.affiliations = affiliations;
    }

}
