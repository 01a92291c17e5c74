package app.core;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

/**
 * Written as an empty element whose attributes carry all of its data.
 */
public class GroupUpdateExtension implements ExtensionElement {

    public String uid;

    public GroupEvent type;

    public GroupUpdateExtension(String uid, GroupEvent type) {
        this.uid = uid;
        this.type = type;
    }

    public GroupUpdateExtension(GroupUpdateMetadata metadata) {
        this.uid = metadata.getUid();
        this.type = metadata.getType();
    }

    /**
     * @return the XML element namespace for this extension, or null if the
     * extension has no namespace.
     */
    @Override
    public String getNamespace() {
        return "jabber:group_update";
    }

    /**
     * @return the XML element name of the stanza(/packet) extension.
     */
    @Override
    public String getElementName() {
        return "group_update";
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
        xml.attribute("uid", uid);
        // A null type omits the attribute, and the provider then reads it back as null.
        if (type != null) {
            // Uses the enum constant name so that GroupEvent.valueOf in the provider restores the
            // same value.
            xml.attribute("type", type.name());
        }
        xml.closeEmptyElement();
        return xml;
    }

    public static final class GroupUpdateProvider extends EmbeddedExtensionProvider {

        @Override
        public final ExtensionElement createReturnExtension(String currentElement, String currentNamespace, Map attributeMap, List content) {
            return fromMap(attributeMap);
        }

        private static GroupUpdateExtension fromMap(Map<String, String> map) {
            // uid is null when the attribute is absent.
            String uid = map.get("uid");
            GroupEvent type = null;
            // A missing attribute (null) or an unknown name makes valueOf throw. The error is
            // logged and type stays null instead of failing the whole stanza.
            try {
                type = GroupEvent.valueOf(map.get("type"));
            } catch (Exception e) {
                Logger2.log("can't parse GroupUpdateType %s", map.get("type"));
            }
            return new GroupUpdateExtension(uid, type);
        }
    }
}
