package app.core;

/**
 * Saves one group message with its list preview inside the database transaction persistGroupMessage opens.
 */
final class GroupSaveTask implements Runnable {
    private final MessageSender owner;
    private final ExtendedMessageDetails message;
    private final String preview;
    private final String chatJid;

    GroupSaveTask(MessageSender owner, ExtendedMessageDetails message, String preview, String chatJid) {
        this.owner = owner;
        this.message = message;
        this.preview = preview;
        this.chatJid = chatJid;
    }

    @Override
    public void run() {
        owner.saveGroupMessage(message, preview, chatJid);
    }
}
