/*
 * Disk-executor task that stores SEEN for the message's row, then sets SEEN on the in-memory
 * message so the next redraw reads the new status.
 */
package app.core;

final class MarkSeenTask implements Runnable {
    private DirectChatAdapter chat;
    private MessageDetails message;
    MarkSeenTask(DirectChatAdapter chat, MessageDetails message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    public void run() {
        chat.database.getGroupMessageDao().updateStatus(message.id, MessageStatus.SEEN);
        message.status = MessageStatus.SEEN;
    }
}
