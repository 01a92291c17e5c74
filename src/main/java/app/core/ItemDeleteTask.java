package app.core;

/**
 * Runnable that deletes the captured item through ChatAdapter.deleteMessage when executed.
 */
final class ItemDeleteTask implements Runnable {
    private final ChatAdapter owner;
    private final ExtendedMessageDetails item;

    public ItemDeleteTask(ChatAdapter owner, ExtendedMessageDetails item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.markSeen(item);
    }
}
