/*
 * Runnable holding a key, a TransferState and two strings. On run it passes them to
 * MessageSender.postTransferUpdate on the executing thread.
 */
package app.core;

final class TransferUpdateTask implements Runnable {
    private final MessageSender owner;
    private final String key;
    private final TransferState state;
    private final String text;
    private final String extra;

    public TransferUpdateTask(MessageSender owner, String key, TransferState state, String text, String extra) {
        super();
        this.owner = owner;
        this.key = key;
        this.state = state;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        owner.postTransferUpdate(key, state, text, extra);
    }
}
