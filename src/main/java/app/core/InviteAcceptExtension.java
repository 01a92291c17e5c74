/*
 * Models an x element in the urn:xmpp:kapu:0#accept_invite namespace that holds an affiliation and
 * a jid, and its nested provider reads it from incoming stanzas. The provider looks at each child,
 * takes both values from the attributes of a user child, and builds the extension when the x
 * element closes.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public final class InviteAcceptExtension implements ExtensionElement {

    private String affiliation;

    private String jid;

    private String placeholder;

    public InviteAcceptExtension(String affiliation, String jid) {
        this.affiliation = affiliation;
        this.jid = jid;
        this.placeholder = null;
    }

    @Override
    public final String getNamespace() {
        return "urn:xmpp:kapu:0#accept_invite";
    }

    @Override
    public final String getElementName() {
        return "x";
    }

    @Override
    public final CharSequence toXML() {
        return null;
    }

    public final static class InviteAcceptProvider extends ExtensionElementProvider {
        /**
         * Loops until the END_TAG at the starting depth, so that end tags of nested children do
         * not stop parsing.
         */
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            String affiliation = null;
            String jid = null;

            int event;
            while (true) {
                event = parser.next();
                if (event== XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // A later user child overwrites an earlier one. With no user child, both
                    // values are null.
                    if ("user".equals(name)) {
                        affiliation = parser.getAttributeValue("", "affiliation");
                        jid = parser.getAttributeValue("", "jid");
                    }
                }

                if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                    return new InviteAcceptExtension(affiliation, jid);
                }
            }
        }
    }
}
