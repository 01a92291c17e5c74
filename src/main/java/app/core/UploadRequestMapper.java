package app.core;

/**
 * Uploads one prepared file part together with the shared name body.
 */
final class UploadRequestMapper implements Mapper {
    private final ApiService service;
    private final RequestContent body;

    public UploadRequestMapper(ApiService apiService, RequestContent requestContent) {
        this.service = apiService;
        this.body = requestContent;
    }

    @Override
    public final Object apply(Object obj) {
        return this.service.upload(this.body, (HttpBody.ApiResponseItem) obj);
    }
}
