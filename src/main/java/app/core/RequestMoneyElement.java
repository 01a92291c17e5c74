/*
 * Marks a message as a money request. toXML writes an empty request-money element in the
 * jabber:bonga namespace whose amt attribute holds the amount. RequestMoneyProvider rebuilds the
 * element from that attribute.
 */
package app.core;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Util class for rendering the request-money extension.
 */
public class RequestMoneyElement implements ExtensionElement {
    /**
     * Kept as the string used on the wire; no parsing is done here.
     */
    public final String amount;

    public RequestMoneyElement(String amount) {
        this.amount = amount;
    }

    @Override
    public String getElementName() {
        return "request-money";
    }

    @Override
    public String getNamespace() {
        return "jabber:bonga";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("amt", amount);
        xml.closeEmptyElement();
        return xml;
    }

    public static final class RequestMoneyProvider extends EmbeddedExtensionProvider {
        @Override
        public final ExtensionElement createReturnExtension(String currentElement, String currentNamespace, Map attributeMap, List contentMap) {

            // Smack's EmbeddedExtensionProvider collects the element's attributes into this map
            // before calling this method; a missing amt gives a null amount.
            return new RequestMoneyElement((String) attributeMap.get("amt"));
        }
    }
}
