package app.core;
import io.reactivex.functions.Consumer;

/**
 * Stores each emitted value as userManager.currentUser; the value must be an AttachmentInfo.
 */
final class SetterListener implements Consumer {
    public SetterListener(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final void accept(Object value) {
        this.userManager.currentUser = (AttachmentInfo) value;
    }

    private final UserManager userManager;
}
