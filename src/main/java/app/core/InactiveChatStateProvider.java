/*
 * ChatStateProvider that always reports ChatState.inactive, shared through a single INSTANCE so no
 * allocation is needed.
 */
package app.core;

import org.jivesoftware.smackx.chatstates.ChatState;

public final class InactiveChatStateProvider implements ChatStateProvider {
    public static final InactiveChatStateProvider INSTANCE = new InactiveChatStateProvider();

    @Override
    public final ChatState getChatState() {
        return ChatState.inactive;
    }
}
