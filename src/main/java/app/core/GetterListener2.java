package app.core;

/**
 * Ignores the incoming value and returns UserManager's stringForMediaUpload result.
 */
final class GetterListener2 implements Mapper {
    public GetterListener2(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final Object apply(Object value) {
        return UserManager.access$stringForMediaUpload(this.userManager);
    }

    private final UserManager userManager;
}
