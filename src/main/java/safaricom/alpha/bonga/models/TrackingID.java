/*
 * Creates a random tracking id tied to the current user's JID and an optional receiver, and wraps
 * them in an XMPP message to the mpesa.localhost service requesting registration of that id.
 * TransactionRequest.getTrackingIdSingle sends this message and then passes the TrackingID on to
 * the rest of the transaction flow.
 */
package safaricom.alpha.bonga.models;

import com.crashlytics.android.Crashlytics;

import java.util.UUID;

import app.core.ApiException;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.UserManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

public class TrackingID {
    private String id;
    private String senderJID;
    private String receiverJID;


    /**
     * Each instance gets a fresh UUID, and the sender JID is read once here, so a later change of
     * current user does not affect it.
     */
    public TrackingID() {
        id = UUID.randomUUID().toString();
        senderJID = UserManager.getInstance().currentUser.jid;
    }

    /**
     * Calls this() first so the id and sender are set before the receiver.
     */
    public TrackingID(String receiverJID) {
        this();
        this.receiverJID = receiverJID;
    }


    public String getId() {
        return id;
    }

    public String getSenderJID() {
        return senderJID;
    }

    public void setSenderJID(String senderJID) {
        this.senderJID = senderJID;
    }

    public String getReceiverJID() {
        return receiverJID;
    }

    public void setReceiverJID(String receiverJID) {
        this.receiverJID = receiverJID;
    }

    /**
     * Returns null after logging to Crashlytics if the server JID cannot be built, so callers must
     * handle null. The receiver_jid attribute is left out when no receiver is set.
     */
    public Message toMessage() {
        Jid mpesaServerJid = null;
        try {
            mpesaServerJid = JidParser.buildJid("", "mpesa.localhost", "");
        } catch (ApiException e) {
            Crashlytics.logException(e);
            return null;
        }

        StandardExtensionElement.Builder elementBuilder = StandardExtensionElement.builder("M-PesaPlugin", "Mpesa");
        elementBuilder.addAttribute("type", "mpesa_register_tracking_id_request");
        elementBuilder.addAttribute("sender_jid", senderJID);
        if (receiverJID != null)
            elementBuilder.addAttribute("receiver_jid", receiverJID);
        elementBuilder.addAttribute("tracking_id", id);


        StandardExtensionElement mpesaExtension = elementBuilder.build();
        return new Message(mpesaServerJid, mpesaExtension);
    }
}
