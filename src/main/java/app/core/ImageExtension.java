/*
 * Represents an image element in the jabber:image namespace with a URL, a thumbnail URL, a caption
 * and an optional pixel size, and parses it back from stanzas. The constructor takes the size from
 * MediaMetadata. toXML puts the size on the url child only when both dimensions are positive. The
 * provider restores it, or leaves 0 by 0 when it is absent or malformed. So zero stands for an
 * unknown size in both directions.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.database.metadata.MediaMetadata;

public class ImageExtension implements ExtensionElement {
    public String url, thumbUrl, caption;
    public int width, height;

    public ImageExtension() {

    }

    /**
     * A null metadata keeps width and height at 0, and toXML then omits the size attributes.
     */
    public ImageExtension(String url, String thumbUrl, String caption, MediaMetadata metadata) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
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
        return "jabber:image";
    }

    /**
     * @return the XML element name of the stanza(/packet) extension.
     */
    @Override
    public String getElementName() {
        return "image";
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
        // Both dimensions must be positive. For example, 800 by 600 gives url width='800'
        // height='600', while 800 by 0 gives a url with no attributes.
        if (width > 0 && height > 0) {
            xml.attribute("width", width);
            xml.attribute("height", height);
        }
        xml.rightAngleBracket();
        // The URL is escaped as text content, so & and < in query strings stay valid XML.
        xml.escape(url);
        xml.closeElement("url");
        // thumbUrl and caption are written as plain child elements after url, in that order.
        xml.element("thumbUrl", thumbUrl);
        xml.element("caption", caption);
        xml.closeElement("image");
        return xml;
    }

    public static final class ImageProvider extends ExtensionElementProvider {
        @Override
        public final Element parse(XmlPullParser parser, int depth) throws Exception {
            ImageExtension e = new ImageExtension();
            int event;
            while (true) {
                event = parser.next();
                if (event== XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "url":
                            try {
                                // A missing attribute makes parseInt throw on null, so both
                                // dimensions fall back to 0. A good width with a bad height is
                                // also reset, so the size is never half set.
                                e.width = Integer.parseInt(parser.getAttributeValue(null, "width"));
                                e.height = Integer.parseInt(parser.getAttributeValue(null, "height"));
                            } catch (Exception ex) {
                                e.width = 0;
                                e.height = 0;
                            }
                            // nextText is called after the attributes are read, because it
                            // advances past the url end tag.
                            e.url = parser.nextText();
                            break;
                        // Children are matched by name, so thumbUrl and caption may appear in any
                        // order, and unknown children are ignored.
                        case "thumbUrl":
                            e.thumbUrl = parser.nextText();
                            break;
                        case "caption":
                            e.caption = parser.nextText();
                    }
                }
                // Parsing ends only at the end tag whose depth equals the image element's starting
                // depth.
                if (event== XmlPullParser.END_TAG && parser.getDepth()==depth) {
                    return e;
                }
            }
        }
    }
}
