/*
 * Final step of a group displayed ack. It sets the message-wide status to SEEN and then calls
 * clearGroup for the same id.
 */
package app.core;

final class GroupDisplayedAllTask implements Runnable {
    /**
     * Holds the message id passed in by GroupDisplayedAckTask.
     */
    private final String jid;
    private final ChatMarkerListener owner;

    public GroupDisplayedAllTask(ChatMarkerListener owner, String jid) {
        this.owner = owner;
        this.jid = jid;
    }

    @Override
    public final void run() {
        ChatMarkerListener chatMarkerListener = this.owner;
        int cu = chatMarkerListener.database.getContactDao().updateAllStatus(this.jid, MessageStatus.SEEN);
        AppLog.info("Process group DISPLAYED group ALL ack " + this.jid + " updated rows: " + cu);
        // Runs after the status update, so clearGroup is called only once the message is already
        // marked SEEN.
        chatMarkerListener.database.getTransactionDao().clearGroup(this.jid);
    }
}
