/*
 * A Mapper that ignores its input and returns the UserManager's currentUser as it stands when
 * apply runs.
 */
package app.core;

public final class GetterListener implements Mapper {
    public GetterListener(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final Object apply(Object value) {
        return this.userManager.currentUser;
    }

    private final UserManager userManager;
}
