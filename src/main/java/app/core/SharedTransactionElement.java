/*
 * Carries shared transaction metadata inside a message. toXML turns the metadata into a string
 * with AdapterRegistry.toJson and writes it, escaped, as the text of a data child.
 * SharedTransactionProvider reads that text and rebuilds the metadata with
 * AdapterRegistry.fromJson, so both sides depend on the same adapter format.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;

/**
 * Util class for rendering shared_transaction extension.
 */
public class SharedTransactionElement implements ExtensionElement {

    public SharedTransactionMetadata metadata;

    public SharedTransactionElement(SharedTransactionMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public String getNamespace() {
        return "jabber:shared_transaction";
    }

    @Override
    public String getElementName() {
        return "shared_transaction";
    }
    
    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.openElement("data");
        // A null metadata gives a null string here instead of calling toJson.
        String metadataJson = this.metadata == null ? null: new AdapterRegistry().toJson(metadata);
        // Escaping stops characters in the serialized text from being read as markup.
        xml.escape(metadataJson);
        xml.closeElement("data");
        xml.closeElement(getElementName());

        return xml;
    }

    /**
     * Our custom SharedTransactionProvider use to parse the incoming shared_transaction Packet.
     */
    public static final class SharedTransactionProvider extends ExtensionElementProvider {
        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            SharedTransactionElement packet = null;
            String data = null;

            out:
            while (true) {
                switch (parser.next()) {
                    case XmlPullParser.START_TAG:
                        switch (parser.getName()) {
                            case "data":
                                // nextText returns the decoded text and leaves the parser on
                                // data's end tag, which is deeper than initialDepth.
                                data = parser.nextText();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getDepth() == initialDepth) {
                            break out;
                        }
                        break;
                    default:
                }
            }

            // Without a data child the provider returns null rather than an element; an exception
            // thrown by fromJson is not caught here.
            if (data != null) {
                packet = new SharedTransactionElement(new AdapterRegistry().fromJson(data, SharedTransactionMetadata.class));
            }

            return packet;
        }
    }
}
