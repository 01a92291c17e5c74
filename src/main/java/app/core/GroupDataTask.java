/*
 * Runnable holding group message details with a key and a value. Running it passes them to
 * MessageSender.postGroupData on whichever thread executes it.
 */
package app.core;

final class GroupDataTask implements Runnable {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;
    private final String key;
    private final String value;

    public GroupDataTask(MessageSender owner, ExtendedMessageDetails group, String key, String value) {
        super();
        this.owner = owner;
        this.group = group;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.postGroupData(group, key, value);
    }
}
