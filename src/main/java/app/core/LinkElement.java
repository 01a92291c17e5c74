/*
 * Carries link preview metadata inside a message as a link element in the jabber:link namespace.
 * toXML writes one url child whose attributes hold the title, description and image and whose text
 * is the link. LinkProvider reads that same shape back into a new LinkMetadata.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public class LinkElement implements ExtensionElement {
    public LinkMetadata metadata;

    public LinkElement(LinkMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public String getNamespace() {
        return "jabber:link";
    }

    @Override
    public String getElementName() {
        return "link";
    }
    
    @Override
    public CharSequence toXML() {
        // The builder constructor opens the link element with its namespace; rightAngleBracket
        // closes that opening tag so children can follow.
        XmlStringBuilder buf = new XmlStringBuilder(this);
        buf.rightAngleBracket();

        buf.halfOpenElement("url");

        // Title, description and image are each written only when non-null, so the parser reads a
        // missing one back as null.
        if (metadata.getTitle() != null)
            buf.attribute("title", metadata.getTitle());

        if (metadata.getDescription() != null)
            buf.attribute("description", metadata.getDescription());

        if (metadata.getImage() != null)
            buf.attribute("image", metadata.getImage());

        buf.rightAngleBracket();

        // The link text is escaped, and optEscape writes nothing for a null link.
        buf.optEscape(this.metadata.getLink());

        buf.closeElement("url");

        buf.closeElement("link");

        return buf;
    }

    /**
     * Our custom Link Provider use to parse the incoming link Packet.
     */
    public static final class LinkProvider extends ExtensionElementProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            String link = null;
            String title = null;
            String description = null;
            String image = null;

            out:
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "url":
                                // A null namespace makes XmlPullParser match the attribute by name
                                // alone.
                                title = parser.getAttributeValue(null, "title");
                                description = parser.getAttributeValue(null, "description");
                                image = parser.getAttributeValue(null, "image");
                                // nextText reads the url text and leaves the parser on url's end
                                // tag, so that tag never reaches the END_TAG branch. A later url
                                // element would overwrite these values.
                                link = parser.nextText();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only link's own closing tag is at initialDepth. A link element without a
                        // url yields metadata whose four values are all null.
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }

            return new LinkElement(new LinkMetadata(link, title, description, image));
        }
    }
}
