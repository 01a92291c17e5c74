/*
 * Runnable that captures message details, a name and a text, and on run calls
 * MessageSender.deliverChatMessage with them on the executing thread.
 */
package app.core;

final class DocumentTask implements Runnable {
    private final MessageSender owner;
    private final MessageDetails data;
    private final String name;
    private final String text;

    public DocumentTask(MessageSender owner, MessageDetails data, String name, String text) {
        super();
        this.owner = owner;
        this.data = data;
        this.name = name;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.deliverChatMessage(data, name, text);
    }
}
