package app.core;

import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

/**
 * After a save the user is read back, which makes it the current user again.
 */
public final class UserSaveMapper implements Function<Object, MaybeSource<AttachmentInfo>> {
    private final UserManager userManager;

    public UserSaveMapper(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public MaybeSource<AttachmentInfo> apply(Object saved) {
        return userManager.loadUser();
    }
}
