package app.core;
import io.reactivex.functions.Function;

/**
 * Like ProfileMapper, but routes each ApiResponseItem to PhoneVerificationActivity.callUpload
 * instead.
 */
final class ProfileMapperTask implements Function {
    private final PhoneNumberFunction repository;
    private final ApiService api;

    public ProfileMapperTask(PhoneNumberFunction phoneNumberFunction, ApiService apiService) {
        this.repository = phoneNumberFunction;
        this.api = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileController.callUpload(this.repository, this.api, (ApiResponseItem) obj);
    }
}
