/*
 * Background job that sets the status of one message, looked up by id, to DELIVERED and logs how
 * many rows the update changed.
 */
package app.core;

final class DeliveredAckTask implements Runnable {
    private final String messageId;
    private final ChatMarkerListener owner;

    public DeliveredAckTask(ChatMarkerListener owner, String messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        // The count is only logged; zero, when no row has that id, is not treated as an error.
        int cu = this.owner.database.getGroupMessageDao().updateStatus(this.messageId, MessageStatus.DELIVERED);
        AppLog.debug("Process DELIVERED ack " + this.messageId + " updated rows: " + cu);
    }
}
