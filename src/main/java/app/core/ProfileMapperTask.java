/*
 * Avatar upload map step: it casts each value to MultipartBody.Part and returns
 * ProfileController.uploadAvatar(repository, api, part). Here repository is the ApiService and api
 * is the RequestBody captured at construction.
 */
package app.core;
import io.reactivex.functions.Function;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

final class ProfileMapperTask implements Function {
    private final ApiService repository;
    private final RequestBody api;

    public ProfileMapperTask(ApiService phoneNumberFunction, RequestBody apiService) {
        this.repository = phoneNumberFunction;
        this.api = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        return ProfileController.uploadAvatar(this.repository, this.api, (MultipartBody.Part) obj);
    }
}
