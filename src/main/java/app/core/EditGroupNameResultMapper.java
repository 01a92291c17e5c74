package app.core;

import safaricom.alpha.bonga.activities.EditGroupNameActivity;

/**
 * Maps each ApiResponse.Item through enqueueRequest, using the source and service captured at
 * construction.
 */
public final class EditGroupNameResultMapper implements Function2 {
    private final RequestSource source;
    private final ApiService apiService;

    public EditGroupNameResultMapper(RequestSource source, ApiService apiService) {
        this.source = source;
        this.apiService = apiService;
    }

    @Override
    public final Object apply(Object obj) {
        return EditGroupNameActivity.enqueueRequest(this.source, this.apiService, (ApiResponse.Item) obj);
    }
}
