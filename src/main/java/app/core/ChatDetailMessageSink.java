/*
 * Shared stateless Consumer that casts each emitted item to a Smack Message and passes it to
 * ChatDetailFragment.logMessage.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailMessageSink implements Consumer {
    public static final ChatDetailMessageSink INSTANCE = new ChatDetailMessageSink();

    @Override
    public final void accept(Object obj) {
        ChatDetailFragment.logMessage((Message) obj);
    }
}
