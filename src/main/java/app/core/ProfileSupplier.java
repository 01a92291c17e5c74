package app.core;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileSupplier implements lZ {
    /**
     * Holds no state; the input is ignored and emptyResult is always returned.
     */
    public static final ProfileSupplier INSTANCE = new ProfileSupplier();

    public ProfileSupplier() {
    }

    @Override
    public final Object ˏ(Object obj) {
        return ProfileActivity.emptyResult();
    }
}
