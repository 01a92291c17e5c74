/*
 * Shared stateless Consumer that casts each emitted item to a Smack Message and passes it to
 * GroupChatDetailFragment.logMessage.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatMessageHandler implements Consumer {
    public static final GroupChatMessageHandler INSTANCE = new GroupChatMessageHandler();

    @Override
    public final void accept(Object obj) {
        GroupChatDetailFragment.logMessage((Message) obj);
    }
}
