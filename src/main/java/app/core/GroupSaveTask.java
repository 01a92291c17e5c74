package app.core;

/** Stores one outgoing group message and its group row update, inside a database transaction. */
final class GroupSaveTask implements Runnable {
    private final MessageSender sender;
    private final ExtendedMessageDetails message;
    private final String preview;
    private final String chatJid;

    GroupSaveTask(MessageSender sender, ExtendedMessageDetails message, String preview, String chatJid) {
        this.sender = sender;
        this.message = message;
        this.preview = preview;
        this.chatJid = chatJid;
    }

    @Override
    public void run() {
        sender.saveGroupMessage(message, preview, chatJid);
    }
}
