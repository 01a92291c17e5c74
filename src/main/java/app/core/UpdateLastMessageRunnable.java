/*
 * Sets a room's last message text and time in the group table. The DAO call runs on whichever
 * thread runs this; MembershipSyncConsumer posts it to the background executor.
 */
package app.core;

final class UpdateLastMessageRunnable implements Runnable {

    private final String roomJid;
    private final String message;
    private final long time;

    public UpdateLastMessageRunnable(final String roomJid, final String message, final long time) {
        this.roomJid = roomJid;
        this.message = message;
        this.time = time;
    }

    @Override
    public final void run() {
        MucRoomManager.database
                .getGroupDao()
                .updateLastMessage(roomJid, message, time);
    }
}
