/*
 * Carries a JID as the jid attribute of an empty resend element in the chat-markers namespace.
 * ResendProvider rebuilds the element from that attribute.
 */
package app.core;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class ResendElement implements ExtensionElement {
    public final String jid;
    public ResendElement(String jid) {
        this.jid = jid;
    }

    @Override
    public final String getElementName() {
        return "resend";
    }

    @Override
    public final String getNamespace() {
        return "urn:xmpp:chat-markers:0";
    }

    @Override
    public final CharSequence toXML() {
        // The builder opens the element with its namespace, and the attribute is added before the
        // element is closed as empty.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("jid", jid);
        xml.closeEmptyElement();
        return xml;
    }

    public static final class ResendProvider extends EmbeddedExtensionProvider {
        @Override
        public final ExtensionElement createReturnExtension(String currentElement, String currentNamespace, Map map, List list
        ) {
            // EmbeddedExtensionProvider fills the attribute map; an absent jid gives null.
            return new ResendElement((String) map.get("jid"));
        }
    }
}
