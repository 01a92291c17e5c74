package app.core;

import safaricom.alpha.bonga.models.api_responses.ProfileInfo;

final class ProfileInfoSupplier implements lZ {
    public static final ProfileInfoSupplier INSTANCE = new ProfileInfoSupplier();

    public ProfileInfoSupplier() {
    }

    @Override
    public final Object ˏ(Object obj) throws Exception {
        // Non-ProfileInfo input throws ClassCastException; errors from extractProfileInfo
        // propagate as declared.
        return ProfileController.extractProfileInfo((ProfileInfo) obj);
    }
}
