package app.core;

/**
 * Captures the adapter and message so that ChatAdapter2.access$7300 can run later as a Runnable.
 */
final class ChatLoadRunnable implements Runnable {
    private final ChatAdapter2 chatAdapter;
    private final MessageDetails message;

    public ChatLoadRunnable(ChatAdapter2 chatAdapter2, MessageDetails messageDetails) {
        this.chatAdapter = chatAdapter2;
        this.message = messageDetails;
    }

    @Override
    public final void run() {
        ChatAdapter2.access$7300(this.chatAdapter, this.message);
    }
}
