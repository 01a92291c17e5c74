/*
 * Models the pockets service's invite reply and its provider. The provider walks the reply's XML
 * and turns each user element into a Member with a parsed jid and an optional role. It returns the
 * collected list at the reply's own closing tag or at the end of input.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.models.Member;

/**
 * The pockets service's answer to an invite request: one {@code <user affiliation jid/>} per
 * member invited.
 */
public final class InviteResultIQ extends IQ {
    public List<Member> members;

    public InviteResultIQ(List<Member> members) {
        super("query", "urn:xmpp:kapu:0#invite");
        this.members = members;
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Only the empty element is written, so the members list travels in parsed replies and
        // never in serialized ones.
        xml.setEmptyElement();
        return xml;
    }

    public static final class InviteResultProvider extends IQProvider<InviteResultIQ> {
        @Override
        public final InviteResultIQ parse(XmlPullParser parser, int depth) throws Exception {
            List<Member> members = new ArrayList<>();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && "user".equals(parser.getName())) {
                    Member member = new Member();
                    try {
                        // If the jid fails to parse, or the affiliation names no MemberRole
                        // constant (valueOf is exact and case-sensitive), the error is logged and
                        // that user is skipped, while later users are still read.
                        member.setMemberJid(JidParser.parse(parser.getAttributeValue("", "jid")));
                        String affiliation = parser.getAttributeValue("", "affiliation");
                        if (affiliation != null) {
                            member.setRole(GroupMember.MemberRole.valueOf(affiliation));
                        }
                        members.add(member);
                    } catch (Exception e) {
                        AppLogger.logError(e, "parse error");
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    return new InviteResultIQ(members);
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    return new InviteResultIQ(members);
                }
            }
        }
    }
}
