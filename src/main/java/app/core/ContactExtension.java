package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * A shared contact, written as name and phone child elements inside the contact element.
 */
public class ContactExtension implements ExtensionElement {
    public String name, phone;

    public ContactExtension() {

    }

    public ContactExtension(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    /**
     * @return the XML element namespace for this extension, or null if the
     * extension has no namespace.
     */
    @Override
    public String getNamespace() {
        return "jabber:contact";
    }

    /**
     * @return the XML element name of the stanza(/packet) extension.
     */
    @Override
    public String getElementName() {
        return "contact";
    }

    /**
     * <code>toXML</code> is responsible for producing the stanza(/packet) extension
     * in XML format, so it can be appended to a message.
     *
     * @return the XML format of the stanza(/packet) extension.
     */
    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        // The provider matches children by name, so this order is not required when reading.
        xml.element("name", name);
        xml.element("phone", phone);
        xml.closeElement("contact");
        return xml;
    }

    public static final class ContactProvider extends ExtensionElementProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            // A missing name or phone child leaves that field null, and other children are
            // ignored.
            ContactExtension e = new ContactExtension();
            int event;
            while (true) {
                event = parser.next();
                if (event== XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "name":
                            e.name = parser.nextText();
                            break;
                        case "phone":
                            e.phone = parser.nextText();
                    }
                }
                // Returns on the end tag at the starting depth, which is the closing contact tag.
                // The name and phone end tags are deeper.
                if (event== XmlPullParser.END_TAG && parser.getDepth()==depth) {
                    return e;
                }
            }
        }
    }
}
