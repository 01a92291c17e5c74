/*
 * Mapper that makes one upload call. Its input must be a MultipartBody.Part, and it is paired with
 * the fixed request body given at construction.
 */
package app.core;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

final class UploadRequestMapper implements Mapper {
    private final ApiService service;
    private final RequestBody body;

    public UploadRequestMapper(ApiService apiService, RequestBody requestContent) {
        this.service = apiService;
        this.body = requestContent;
    }

    @Override
    public final Object apply(Object obj) {
        return this.service.upload(this.body, (MultipartBody.Part) obj);
    }
}
