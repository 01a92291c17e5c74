/*
 * Attaches a quote of an earlier message. toXML writes the quoted message's id and text as
 * quotedMessageId and quotedMessage children of a quote element in the jabber:quote namespace.
 * QuoteProvider reads them back into a new QuoteElement.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Util class for rendering jabber:quote extension.
 */
public class QuoteElement implements ExtensionElement {

    public String quotedMessageId;
    /**
     * Package-private, unlike the id, so only code in app.core reads the quoted text directly.
     */
    String quotedMessage;

    public QuoteElement() {

    }

    public QuoteElement(String quotedMessageId, String quotedMessage) {
        this.quotedMessageId = quotedMessageId;
        this.quotedMessage = quotedMessage;
    }

    @Override
    public String getNamespace() {
        return "jabber:quote";
    }

    @Override
    public String getElementName() {
        return "quote";
    }
    
    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // Closes the opening quote tag so the two children are written inside it, id first.
        xml.rightAngleBracket();
        xml.element("quotedMessageId", this.quotedMessageId);
        xml.element("quotedMessage", this.quotedMessage);
        xml.closeElement(getElementName());

        return xml;
    }
    /**
     * Our custom Quote Provider use to parse the incoming quote Packet.
     */
    public static final class QuoteProvider extends ExtensionElementProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            // A child missing from the incoming element leaves its field null; children with other
            // names are skipped.
            QuoteElement packet = new QuoteElement();

            out:
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "quotedMessageId":
                                // nextText stops on this child's end tag, which is deeper than
                                // initialDepth, so the loop carries on.
                                packet.quotedMessageId = parser.nextText();
                                break;

                            case "quotedMessage":
                                packet.quotedMessage = parser.nextText();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only the quote element's own closing tag ends the loop.
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }

            return packet;
        }
    }
}
