/*
 * Shared stateless Consumer that casts each emitted item to a Smack Message and passes it to
 * ChatDetailFragment.logSentMessage.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailMessageHandler implements Consumer {
    public static final ChatDetailMessageHandler INSTANCE = new ChatDetailMessageHandler();

    @Override
    public final void accept(Object obj) {
        ChatDetailFragment.logSentMessage((Message) obj);
    }
}
