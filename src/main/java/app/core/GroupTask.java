/*
 * Runnable that captures group details, a name and a text. On run it forwards them to
 * MessageSender.postGroupMessage on the executing thread.
 */
package app.core;

final class GroupTask implements Runnable {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;
    private final String name;
    private final String text;

    public GroupTask(MessageSender owner, ExtendedMessageDetails group, String name, String text) {
        super();
        this.owner = owner;
        this.group = group;
        this.name = name;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.postGroupMessage(group, name, text);
    }
}
