/*
 * Stateless RxJava Function that casts each value to ProfileInfo and returns whatever
 * ProfileActivity.handleAvatarResponse produces. Anything thrown there becomes an error in the
 * stream.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;

public final class ProfileInfoMapper implements Function {
    public static final ProfileInfoMapper INSTANCE = new ProfileInfoMapper();

    public ProfileInfoMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return ProfileActivity.handleAvatarResponse((ProfileInfo) obj);
    }
}
