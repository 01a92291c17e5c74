/*
 * A Mapper that ignores its input and returns UserManager.access$stringForMediaUpload for the
 * stored UserManager.
 */
package app.core;

final class SavedUserLoader implements Mapper {
    public SavedUserLoader(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final Object apply(Object value) {
        return UserManager.access$stringForMediaUpload(this.userManager);
    }

    private final UserManager userManager;
}
