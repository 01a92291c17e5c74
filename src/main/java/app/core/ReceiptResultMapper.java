package app.core;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Message;

/** Sends a marker message on the connection; the result is the message. */
public final class ReceiptResultMapper implements Function<Object, Object> {
    public static final ReceiptResultMapper INSTANCE = new ReceiptResultMapper();

    @Override
    public Object apply(Object message) throws Exception {
        XmppConnectionManager.getInstance().connection.sendStanza((Message) message);
        return message;
    }
}
