package app.core;

/**
 * Inserts the user's own contact row ("You") off the main thread.
 */
final class OwnContactTask implements Runnable {
    private final ProfileController activity;
    private final AttachmentInfo user;

    OwnContactTask(ProfileController activity, AttachmentInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void run() {
        new ProfileRunnableTask(activity, user).run();
    }
}
