package app.core;

/**
 * Runnable that marks the captured message seen through ChatAdapter.markSeen when executed.
 */
final class ChatMarkSeenTask implements Runnable {
    private final ChatAdapter owner;
    private final ExtendedMessageDetails item;

    public ChatMarkSeenTask(ChatAdapter owner, ExtendedMessageDetails item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.markSeen(item);
    }
}
