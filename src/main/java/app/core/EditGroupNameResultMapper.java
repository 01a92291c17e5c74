/*
 * A Function2 that holds a PhoneNumberFunction and an OkHttp RequestBody. For each
 * MultipartBody.Part it is given, it returns EditGroupNameActivity.enqueueRequest called with
 * those two values and the part.
 */
package app.core;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

public final class EditGroupNameResultMapper implements Function2 {
    private final PhoneNumberFunction source;
    private final RequestBody apiService;

    public EditGroupNameResultMapper(PhoneNumberFunction source, RequestBody apiService) {
        this.source = source;
        this.apiService = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        return EditGroupNameActivity.enqueueRequest(this.source, this.apiService, (MultipartBody.Part) obj);
    }
}
