/*
 * Attaches a video to a message. toXML writes url, thumbUrl and caption as text children of a
 * video element in the jabber:video namespace. VideoProvider reads those children back into the
 * public fields of a new VideoElement.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Util class for rendering jabber:video extension.
 */
public class VideoElement implements ExtensionElement {

    /**
     * toXML writes url on every call, whereas thumbUrl and caption are optional.
     */
    public String url;
    public String thumbUrl;
    public String caption;

    /**
     * Used by the provider, which fills the fields from the parsed children.
     */
    public VideoElement() {
    }

    public VideoElement(String url, String thumbUrl, String caption) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.caption = caption;
    }

    @Override
    public String getNamespace() {
        return "jabber:video";
    }

    @Override
    public String getElementName() {
        return "video";
    }
    
    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // Closes the opening video tag so url, thumbUrl and caption are written as child elements,
        // in that order. A null thumbUrl or caption is left out.
        xml.rightAngleBracket();
        xml.element("url", url);
        xml.optElement("thumbUrl", thumbUrl);
        xml.optElement("caption", caption);
        // Closing with getElementName keeps the end tag matched to the tag the builder opened.
        xml.closeElement(this.getElementName());

        return xml;
    }

    /**
     * Our custom VideoProvider use to parse the incoming video Packet.
     */
    public static final class VideoProvider extends ExtensionElementProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            // Children missing from the incoming element, such as an omitted thumbUrl or caption,
            // stay null; unrecognized children are skipped.
            VideoElement packet = new VideoElement();

            out:
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "url":
                                // nextText leaves the parser on this child's end tag, one level
                                // deeper than initialDepth, so the loop continues.
                                packet.url = parser.nextText();
                                break;

                            case "thumbUrl":
                                packet.thumbUrl = parser.nextText();
                                break;

                            case "caption":
                                packet.caption = parser.nextText();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getDepth() == initialDepth) {
                            // Only the video element's own closing tag is at initialDepth, which
                            // ends the parse.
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
