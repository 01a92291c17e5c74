/*
 * Holds the affiliation read from a decline_invite reply. The provider scans the query's events
 * and keeps the affiliation attribute of user elements. It stops at the query's own end tag and
 * wraps the value in a new DeclineInviteResultIQ.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public final class DeclineInviteResultIQ extends IQ {

    public String affiliation;

    public DeclineInviteResultIQ(String affiliation) {
        super("query", "urn:xmpp:kapu:0#decline_invite");
        this.affiliation = affiliation;
    }

    @Override
    public final IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    public static final class DeclineInviteResultProvider extends IQProvider {
        @Override
        public final Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Stays an empty string when no user element arrives. A user element lacking the
            // attribute sets it to null, and the last of several user elements wins.
            String affiliation = "";

            out:
            while (true) {
                switch (parser.next()) {
                    // 2 and 3 are XmlPullParser's START_TAG and END_TAG codes.
                    case 2:
                        if ("user".equals(parser.getName())) {
                            affiliation = parser.getAttributeValue("", "affiliation");
                        }
                        break;
                    case 3:
                        // Only the query's own closing tag is at initialDepth; deeper end tags
                        // keep the loop going.
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }
            return new DeclineInviteResultIQ(affiliation);
        }
    }
}
