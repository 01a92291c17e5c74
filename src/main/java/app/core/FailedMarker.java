/*
 * Models a chat-markers failed element that points to a message by id. toXML writes it as an empty
 * element carrying only the id attribute, and the provider rebuilds it from that attribute.
 */
package app.core;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class FailedMarker implements ExtensionElement {

    public final String id;

    public FailedMarker(String id) {
        this.id = id;
    }

    @Override
    public String getElementName() {
        return "failed";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:chat-markers:0";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);

        xml.attribute("id", id);

        xml.closeEmptyElement();

        return xml;
    }

    public static final class FailedMarkerProvider extends EmbeddedExtensionProvider {

        @Override
        public final ExtensionElement createReturnExtension(String currentElement, String currentNamespace, Map attributeMap, List content) {
            // Only the id attribute is read; child content is ignored, and a missing id leaves the
            // field null.
            return new FailedMarker((String) attributeMap.get("id"));
        }

    }
}
