/*
 * RxJava Function that casts each value to MultipartBody.Part and returns
 * ProfileController.uploadAvatar called with the captured service and body. The same pair is used
 * for every part that flows through.
 */
package app.core;
import io.reactivex.functions.Function;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import safaricom.alpha.bonga.activities.ProfileActivity;

public final class ProfileMapper implements Function {
    /**
     * Despite its name, this field holds the ApiService, and profileApi holds the RequestBody.
     */
    private final ApiService profileRepository;
    private final RequestBody profileApi;

    public ProfileMapper(ApiService phoneNumberFunction, RequestBody apiService) {
        this.profileRepository = phoneNumberFunction;
        this.profileApi = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileController.uploadAvatar(this.profileRepository, this.profileApi, (MultipartBody.Part) obj);
    }
}
