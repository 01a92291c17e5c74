package app.core;

import io.reactivex.functions.Action;

/**
 * Writes a new avatar URL (and its time) into the stored user row and the current user.
 */
public final class AvatarUrlUpdateAction implements Action {
    private final UserManager userManager;
    private final String userId;
    private final String avatarUrl;

    public AvatarUrlUpdateAction(UserManager userManager, String userId, String avatarUrl) {
        this.userManager = userManager;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        userManager.database.getFavouriteDao().updateAvatar(userId, avatarUrl, now);
        AttachmentInfo user = userManager.currentUser;
        if (user != null) {
            user.avatarUrl = avatarUrl;
            user.avatar = avatarUrl;
            user.avatarUpdated = now;
        }
    }
}
