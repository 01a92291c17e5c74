/*
 * Stateless map step that casts its input to ProfileInfo and returns the result of
 * ProfileController.extractProfileInfo. The shared INSTANCE can be reused.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.api_responses.ProfileInfo;

final class ProfileInfoSupplier implements Function {
    public static final ProfileInfoSupplier INSTANCE = new ProfileInfoSupplier();

    public ProfileInfoSupplier() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return ProfileController.extractProfileInfo((ProfileInfo) obj);
    }
}
