/*
 * Shared stateless Consumer whose accept ignores the emitted value and calls
 * ProfileActivity.doNothing. INSTANCE can be reused because no fields are held.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileCompletionCallback implements Consumer {
    public static final ProfileCompletionCallback INSTANCE = new ProfileCompletionCallback();

    public ProfileCompletionCallback() {
    }

    @Override
    public final void accept(Object obj) {
        ProfileActivity.doNothing();
    }
}
