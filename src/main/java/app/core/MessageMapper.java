/*
 * A shared, stateless mapper that turns a Message into the stream sendStanza returns for it, so
 * sending waits for that stream's subscriber.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Message;

public final class MessageMapper implements Function {

    public static final MessageMapper INSTANCE = new MessageMapper();

    @Override
    public final Object apply(Object value) {
        Message message = (Message) value;
        return XmppConnectionManager.getInstance().sendStanza(message);
    }

}
