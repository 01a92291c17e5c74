/*
 * On a successful lookup, clears the require-Bonga-users-check flag in the settings; the emitted
 * value itself is ignored.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class LookupSuccessCallback implements Consumer<Object> {
    private final UserSettings callback;

    @Override
    public final void accept(Object o) {
        this.callback.setRequireBongaUsersCheck(false);
    }

    public LookupSuccessCallback(UserSettings callback) {
        this.callback = callback;
    }
}
