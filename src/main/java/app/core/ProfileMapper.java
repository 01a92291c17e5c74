package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.activities.ProfileActivity;

/**
 * Maps each ApiResponseItem to the result of callUpload, using the repository and API fixed at
 * construction.
 */
public final class ProfileMapper implements Function {
    private final PhoneNumberFunction profileRepository;
    private final ApiService profileApi;

    public ProfileMapper(PhoneNumberFunction phoneNumberFunction, ApiService apiService) {
        this.profileRepository = phoneNumberFunction;
        this.profileApi = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileActivity.callUpload(this.profileRepository, this.profileApi, (ApiResponseItem) obj);
    }
}
