/*
 * Processes a group displayed ack. It marks the sender's row SEEN, counts the recipients still not
 * SEEN, and when none remain it hands the message-wide update to GroupDisplayedAllTask through the
 * database's execute method.
 */
package app.core;

final class GroupDisplayedAckTask implements Runnable {
    private final String messageId;
    private final String sender;
    private final ChatMarkerListener owner;

    public GroupDisplayedAckTask(ChatMarkerListener owner, String messageId, String sender) {
        this.owner = owner;
        this.messageId = messageId;
        this.sender = sender;
    }

    @Override
    public final void run() {
        ChatMarkerListener chatMarkerListener = this.owner;
        // Updates only the row for this message and sender pair, so repeated acks from the same
        // member do not affect other members' rows.
        int cu = chatMarkerListener.database.getTransactionDao().updateGroupStatus(this.messageId, this.sender, MessageStatus.SEEN);
        AppLog.debug("Process DISPLAYED group ack " + this.messageId + " " + this.sender + " updated rows: " + cu);
        int count = chatMarkerListener.database.getTransactionDao().countPending(this.messageId, MessageStatus.SEEN.code);
        AppLog.info("found " + count + " not yet DISPLAYED");
        // Zero pending means every recipient has displayed the message; otherwise nothing more
        // happens for this ack.
        if (count == 0) {
            chatMarkerListener.database.execute(new GroupDisplayedAllTask(chatMarkerListener, this.messageId));
        }
    }
}
