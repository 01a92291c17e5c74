/*
 * Sends a chat or group chat message when subscribed and reports it to the emitter once the server
 * acknowledges its stanza id. The acknowledgement listener is registered before the send, so an
 * early acknowledgement is not missed. Group messages go through the MUC Light room named by the
 * message's bare recipient.
 */
package app.core;
import io.reactivex.Emitter;

import com.crashlytics.android.Crashlytics;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

public class SendMessageSubscribe implements OnSubscribe<Message> {

    private XmppConnectionManager manager;
    private Message message;

    public SendMessageSubscribe(XmppConnectionManager manager, Message message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void call(final Emitter<Message> emitter) {
        try {

            Message.Type type = message.getType();
            manager.connection.addStanzaIdAcknowledgedListener(message.getStanzaId(),
                    new ResponseStanzaListener(emitter, message));

            // Only chat and groupchat types are sent; for other types nothing is sent and nothing
            // is emitted.
            if (type == Message.Type.chat) {
                manager.connection.sendStanza(message);
            } else if (type == Message.Type.groupchat) {
                MultiUserChatLightManager.getInstanceFor(manager.connection)
                        .getMultiUserChatLight(message.getTo().asEntityBareJidOrThrow())
                        .sendMessage(message);
            }
        } catch (SmackException | InterruptedException e) {
            Crashlytics.logException(e);
            // Send failures are logged and passed to the subscriber as an error.
            emitter.onError(e);
        }
    }
}
