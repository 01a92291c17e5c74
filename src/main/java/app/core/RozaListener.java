/*
 * Singleton listener for Message stanzas carrying the roza extension. It reads the type attribute
 * of the generic extension element and switches on it. Non-Message stanzas are ignored.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;

public final class RozaListener implements StanzaListener {
    private static final RozaListener INSTANCE = new RozaListener();
    public static final StanzaFilter filter = RozaFilter.INSTANCE;

    public static RozaListener getInstance() {
        return INSTANCE;
    }

    private RozaListener() {
    }

    @Override
    public final void processStanza(Stanza packet) {
        if (packet instanceof Message) {
            // The cast assumes the extension was parsed generically as StandardExtensionElement; a
            // dedicated provider class would throw ClassCastException.
            StandardExtensionElement element = (StandardExtensionElement) ((Message) packet).getExtension("roza");
            String type = element.getAttributeValue("type");
            AppLog.debug("processStanza %s %s %s", new Object[]{element.getNamespace(), element.getClass(), type});
            // Only the request_tracking_id.response type has its own case, which reads the
            // tracking_id attribute; every other type returns at once.
            switch (type) {
                case "request_tracking_id.response":
                    element.getAttributeValue("tracking_id");
                    return;
                default:
                    return;
            }
        }
    }
}
