/*
 * Shared stateless Consumer that casts each emitted item to a Smack Message and passes it to
 * GroupChatDetailFragment.logMessageAlt, not logMessage.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatMessageReceiver implements Consumer {
    public static final GroupChatMessageReceiver INSTANCE = new GroupChatMessageReceiver();

    @Override
    public final void accept(Object obj) {
        GroupChatDetailFragment.logMessageAlt((Message) obj);
    }
}
