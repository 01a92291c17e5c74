package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Carries a document's url, size and mime type as child elements. Size is kept as text, not a
 * number.
 */
public class DocumentExtension implements ExtensionElement {
    public String url, size, mimeType;

    public DocumentExtension() {

    }

    public DocumentExtension(String path, String size, String mime) {
        this.url = path;
        this.size = size;
        this.mimeType = mime;
    }

    /**
     * @return the XML element namespace for this extension, or null if the
     * extension has no namespace.
     */
    @Override
    public String getNamespace() {
        return "jabber:document";
    }

    /**
     * @return the XML element name of the stanza(/packet) extension.
     */
    @Override
    public String getElementName() {
        return "document";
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
        // Children are written in this order, but the provider matches them by name, so input
        // order does not matter.
        xml.element("url", url);
        xml.element("size", size);
        xml.element("mimeType", mimeType);
        xml.closeElement("document");
        return xml;
    }

    public static final class DocumentProvider extends ExtensionElementProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            // A field whose child element is absent stays null, and unknown children are skipped.
            DocumentExtension e = new DocumentExtension();
            int event;
            while (true) {
                event = parser.next();
                if (event== XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "url":
                            e.url = parser.nextText();
                            break;
                        case "size":
                            e.size = parser.nextText();
                            break;
                        case "mimeType":
                            e.mimeType = parser.nextText();
                    }
                }
                // Returns on the end tag at the starting depth, which is the closing document tag.
                // End tags of the children are deeper and are passed over.
                if (event== XmlPullParser.END_TAG && parser.getDepth()==depth) {
                    return e;
                }
            }
        }
    }
}
