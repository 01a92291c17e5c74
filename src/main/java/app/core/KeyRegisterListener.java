/*
 * Turns incoming key_register messages into CheckIdentityResponse objects and publishes them on
 * one shared relay. KEY_FILTER selects stanzas carrying the x extension in the key_register
 * namespace, and the connection hands matching stanzas to processStanza. processStanza reads the
 * register child and emits its key, result and initiator number to every subscriber of getResults.
 */
package app.core;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;

import safaricom.alpha.bonga.models.apothecary.CheckIdentityResponse;

public class KeyRegisterListener implements StanzaListener {

    /**
     * One process-wide listener, so the relay returned by getResults is the same one the
     * connection feeds.
     */
    private static KeyRegisterListener INSTANCE = new KeyRegisterListener();
    public static StanzaFilter KEY_FILTER = stanza -> stanza.hasExtension("x", "urn:xmpp:kapu:0#key_register");

    private final ActionRelay<CheckIdentityResponse> results;

    private KeyRegisterListener() {
        results = ActionRelay.create();
    }

    /** The key_register results the service pushes (the repository keeps a confirmed key). */
    public ActionRelay<CheckIdentityResponse> getResults() {
        return results;
    }

    public static KeyRegisterListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void processStanza(Stanza packet) {
        if (packet instanceof Message) {
            Message messagePacket = (Message) packet;
            StandardExtensionElement childElt;
            childElt = messagePacket.getExtension("x", "urn:xmpp:kapu:0#key_register");

            // Stanzas without a register child are dropped and nothing is emitted.
            StandardExtensionElement register_ = childElt.getFirstElement("register");

            if (register_ != null) {
                CheckIdentityResponse data = new CheckIdentityResponse();

                data.setKey(register_.getAttributeValue("key"));
                // Only the exact string success maps to true; any other result value gives false,
                // e.g. a result of failed gives false.
                data.setResult(register_.getAttributeValue("result").equals("success"));
                data.setMsisdn(register_.getAttributeValue("initiator_msisdn"));

                // publish the result
                results.onNext(data);
            }
        }
    }
}
