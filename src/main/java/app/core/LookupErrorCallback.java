/*
 * On a failed contact lookup, logs the error and sets the settings flag so the Bonga-users check
 * is required again.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class LookupErrorCallback implements Consumer {
    private final UserSettings callback;

    @Override
    public final void accept(Object o) {
        UserSettings userSettings = this.callback;
        Logger2.logError((Throwable)o, "lookup contacts failed");
        userSettings.setRequireBongaUsersCheck(true);
    }

    public LookupErrorCallback(UserSettings callback) {
        this.callback = callback;
    }
}
