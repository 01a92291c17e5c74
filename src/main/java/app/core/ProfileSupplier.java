/*
 * Stateless Function that discards its input and returns ProfileActivity.emptyResult(). The shared
 * INSTANCE can be reused across streams.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileSupplier implements Function {
    public static final ProfileSupplier INSTANCE = new ProfileSupplier();

    public ProfileSupplier() {
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileActivity.emptyResult();
    }
}
