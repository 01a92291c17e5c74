/*
 * Runnable that captures a key, a transfer state and a value, then forwards them to
 * MessageSender.postChatStatus on whatever thread runs it.
 */
package app.core;

final class ChatStatusTask2 implements Runnable {
    private final MessageSender owner;
    private final String key;
    private final TransferState state;
    private final String value;

    public ChatStatusTask2(MessageSender owner, String key, TransferState state, String value) {
        super();
        this.owner = owner;
        this.key = key;
        this.state = state;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.postChatStatus(key, state, value);
    }
}
