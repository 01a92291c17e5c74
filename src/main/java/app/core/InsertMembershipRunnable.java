package app.core;

/**
 * Inserts one membership row. It is queued on the background executor, off the main thread.
 */
final class InsertMembershipRunnable implements Runnable {

    private final ApiResponse membership;

    public InsertMembershipRunnable(final ApiResponse membership) {
        this.membership = membership;
    }

    @Override
    public final void run() {
        // Syncs of the same room run side by side (the push, the room info, the chat's load): a
        // member stored by one of them is not stored twice.
        synchronized (InsertMembershipRunnable.class) {
            if (ApiResponse.find(MucRoomManager.database.getUserDao().getMembers(membership.groupJid),
                    membership.memberJid) == null) {
                MucRoomManager.database
                        .getUserDao()
                        .insert(membership);
            }
        }
    }
}
