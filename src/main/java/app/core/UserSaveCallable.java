/*
 * Saves a user. It fills a missing uId from userId, runs the write inside a database transaction,
 * and returns the same user object, which may have been changed.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * Writes the user row (replacing the stored one) and returns the user.
 */
public final class UserSaveCallable implements Callable<AttachmentInfo> {
    private final UserManager userManager;
    private final AttachmentInfo user;

    public UserSaveCallable(UserManager userManager, AttachmentInfo user) {
        this.userManager = userManager;
        this.user = user;
    }

    @Override
    public AttachmentInfo call() {
        // This runs before the write, so the stored row carries userId as its uId when none was
        // set.
        if (user.uId == null) user.uId = user.userId;
        userManager.database.runInTransaction(new ListenerRunnable(new ConversationTask(userManager), user));
        return user;
    }
}
