/*
 * Runnable holding message details with a key and a value. On run it passes all three to
 * MessageSender.postMessageData on the executing thread.
 */
package app.core;

final class DataTask implements Runnable {
    private final MessageSender owner;
    private final MessageDetails data;
    private final String key;
    private final String value;

    public DataTask(MessageSender owner, MessageDetails data, String key, String value) {
        super();
        this.owner = owner;
        this.data = data;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.postMessageData(data, key, value);
    }
}
