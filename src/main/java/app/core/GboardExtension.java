/*
 * Represents a gboard element in the jabber:gboard namespace that carries one media URL with an
 * optional pixel size, and parses it back. The constructor copies width and height from
 * MediaMetadata. toXML writes them as attributes of the url child only when both are positive. The
 * provider reads them back and falls back to zero. On both sides, a size of zero means that no
 * size is known.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.database.metadata.MediaMetadata;

public class GboardExtension implements ExtensionElement {
    public String url;
    public int width, height;

    public GboardExtension() {

    }

    /**
     * A null metadata leaves width and height at 0, which toXML treats as "no size".
     */
    public GboardExtension(String url, MediaMetadata metadata) {
        this.url = url;
        if (metadata != null) {
            this.width = metadata.getWidth();
            this.height = metadata.getHeight();
        }
    }
    /**
     * @return the XML element namespace for this extension, or null if the
     * extension has no namespace.
     */
    @Override
    public String getNamespace() {
        return "jabber:gboard";
    }

    /**
     * @return the XML element name of the stanza(/packet) extension.
     */
    @Override
    public String getElementName() {
        return "gboard";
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
        xml.halfOpenElement("url");
        // Both values must be positive. For example, a 640 by 0 size writes a bare url element
        // with no attributes.
        if (width > 0 && height > 0) {
            xml.attribute("width", width);
            xml.attribute("height", height);
        }
        xml.rightAngleBracket();
        // The URL goes in as escaped text content, so characters such as & or < are kept intact.
        xml.escape(url);
        xml.closeElement("url");
        xml.closeElement("gboard");
        return xml;
    }

    public static final class GboardProvider extends ExtensionElementProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            GboardExtension e = new GboardExtension();
            int event;
            while (true) {
                event = parser.next();
                if (event== XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "url":
                            try {
                                // When an attribute is missing, getAttributeValue gives null and
                                // parseInt throws, so a url without a size parses as 0 by 0. A
                                // valid width paired with an unparseable height also resets both
                                // to 0.
                                e.width = Integer.parseInt(parser.getAttributeValue(null, "width"));
                                e.height = Integer.parseInt(parser.getAttributeValue(null, "height"));
                            } catch (Exception ex) {
                                e.width = 0;
                                e.height = 0;
                            }
                            // Attributes must be read first, because nextText moves the parser
                            // past the url's end tag.
                            e.url = parser.nextText();
                            break;
                    }
                }
                // Only the end tag at the starting depth, the gboard element's own, ends parsing.
                if (event== XmlPullParser.END_TAG && parser.getDepth()==depth) {
                    return e;
                }
            }
        }
    }
}
