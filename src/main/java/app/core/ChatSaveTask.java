package app.core;

/** Stores one outgoing message and its chat row update, inside a database transaction. */
final class ChatSaveTask implements Runnable {
    private final MessageSender sender;
    private final MessageDetails message;
    private final String preview;
    private final String chatId;

    ChatSaveTask(MessageSender sender, MessageDetails message, String preview, String chatId) {
        this.sender = sender;
        this.message = message;
        this.preview = preview;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        sender.saveChatMessage(message, preview, chatId);
    }
}
