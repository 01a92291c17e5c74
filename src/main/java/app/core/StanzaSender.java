package app.core;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.jivesoftware.smack.packet.Message;

/** Sends one prepared message stanza on the client's connection and emits it once it is written. */
public final class StanzaSender implements SingleOnSubscribe<Message> {
    private final XmppClient client;
    private final Message message;

    public StanzaSender(XmppClient client, Message message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void subscribe(SingleEmitter<Message> emitter) throws Exception {
        if (client.connection == null || !client.connection.isConnected()) {
            emitter.onError(new IllegalStateException("not connected"));
            return;
        }
        client.connection.sendStanza(message);
        emitter.onSuccess(message);
    }
}
