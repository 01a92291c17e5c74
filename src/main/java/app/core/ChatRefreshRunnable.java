package app.core;

/**
 * Captures the adapter and message so that DirectChatAdapter.access$7200 can run later as a Runnable.
 */
final class ChatRefreshRunnable implements Runnable {
    private final DirectChatAdapter chatAdapter;
    private final MessageDetails message;

    public ChatRefreshRunnable(DirectChatAdapter chatAdapter2, MessageDetails messageDetails) {
        this.chatAdapter = chatAdapter2;
        this.message = messageDetails;
    }

    @Override
    public final void run() {
        DirectChatAdapter.access$7200(this.chatAdapter, this.message);
    }
}
