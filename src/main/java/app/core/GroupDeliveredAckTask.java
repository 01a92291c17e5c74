/*
 * Processes a group delivery ack in two steps. It first marks the sender's per-recipient row as
 * DELIVERED, then marks the whole message DELIVERED once no recipient is still pending.
 */
package app.core;

final class GroupDeliveredAckTask implements Runnable {
    private final String messageId;
    private final String sender;
    private final ChatMarkerListener owner;

    public GroupDeliveredAckTask(ChatMarkerListener owner, String messageId, String sender) {
        this.owner = owner;
        this.messageId = messageId;
        this.sender = sender;
    }

    @Override
    public final void run() {
        ChatMarkerListener chatMarkerListener = this.owner;
        // Keyed by both message id and sender bare JID, so each member's ack updates only that
        // member's row.
        int cu = chatMarkerListener.database.getTransactionDao().updateGroupStatus(this.messageId, this.sender, MessageStatus.DELIVERED);
        AppLog.debug("Process group DELIVERED ack " + this.messageId + " " + this.sender + " updated rows: " + cu);
        // Counts rows for this message whose status is still not DELIVERED. Example: three
        // recipients, two acks so far, gives 1; the third ack brings it to 0.
        int count = chatMarkerListener.database.getTransactionDao().countPending(this.messageId, MessageStatus.DELIVERED.code);
        AppLog.info("found " + count + " not yet DELIVERED");
        // Only when every recipient has acked is the message-wide status updated; earlier acks
        // leave it unchanged.
        if (count == 0) {
            cu = chatMarkerListener.database.getContactDao().updateAllStatus(this.messageId, MessageStatus.DELIVERED);
            AppLog.info("Process group DELIVERED ALL ack " + this.messageId + " updated rows: " + cu);
        }
    }
}
