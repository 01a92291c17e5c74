/*
 * Forwards each chat-state value it receives to ChatDetailActivity.updateTypingState, together
 * with the held activity. The no-argument constructor leaves that activity null.
 */
package app.core;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

public final class ChatDetailConsumer implements ValueHandler {

    private ChatDetailActivity activity;

    public ChatDetailConsumer() {
    }

    public ChatDetailConsumer(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(final Object object) {
        ChatDetailActivity.updateTypingState(activity, (ChatStateProvider) object);
    }
}
