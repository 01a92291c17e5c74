/*
 * Background job that sets the status of one message, looked up by id, to SEEN and logs how many
 * rows the update changed.
 */
package app.core;

final class DisplayedAckTask implements Runnable {
    private final String messageId;
    private final ChatMarkerListener owner;

    public DisplayedAckTask(ChatMarkerListener owner, String messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        // The count is only logged; zero, when no stored message matches the id, passes silently.
        int cu = this.owner.database.getGroupMessageDao().updateStatus(this.messageId, MessageStatus.SEEN);
        AppLog.debug("Process DISPLAYED ack " + this.messageId + " updated rows: " + cu);
    }
}
