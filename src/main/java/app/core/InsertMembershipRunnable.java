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
        MucRoomManager.database
                .getUserDao()
                .insert(membership);
    }
}
