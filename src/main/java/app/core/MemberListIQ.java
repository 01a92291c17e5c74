/*
 * Parses a list-members IQ reply into Member objects. The provider walks the XML events under the
 * query element and turns each wallet start tag into a Member, using its jid and affiliation
 * attributes. When the query element closes, it returns a MemberListIQ holding the collected list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.models.Member;

public final class MemberListIQ extends IQ {
    public List<Member> members;

    public MemberListIQ(List<Member> members) {
        super("query", "urn:xmpp:kapu:0#list_members");
        this.members = members;
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public static final class MemberListProvider extends IQProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            List<Member> members = new ArrayList<>();
            while (true) {
                // 2 = START_TAG, 3 = END_TAG
                switch (parser.next()) {
                    case 2:
                        // A fresh Member is made for every start tag, but only wallet elements
                        // whose attributes parse without error are added.
                        Member member = new Member();
                        if ("wallet".equals(parser.getName())) {
                            try {
                                member.setMemberJid(JidParser.parse(parser.getAttributeValue("", "jid")));
                                // The affiliation text must match a MemberRole constant name
                                // exactly. Otherwise valueOf throws, and the catch below logs the
                                // error, drops that member and lets parsing continue.
                                member.setRole(GroupMember.MemberRole.valueOf(parser.getAttributeValue("", "affiliation")));
                                members.add(member);
                                break;
                            } catch (Exception e) {
                                AppLogger.logError(e, "parse error");
                                break;
                            }
                        } else {
                            break;
                        }
                    case 3:
                        // Only the end tag at the depth the provider was entered with ends
                        // parsing; nested closing tags just continue the loop.
                        if (parser.getDepth() != depth) {
                            break;
                        } else {
                            return new MemberListIQ(members);
                        }
                }
            }
        }
    }
}
