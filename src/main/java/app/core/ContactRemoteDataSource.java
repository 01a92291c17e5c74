/*
 * Process-wide holder of one ApiClient, created on the first getInstance call.
 */
package app.core;

/** The users API side of the contacts (ApiClient). */
public final class ContactRemoteDataSource {
    private static ContactRemoteDataSource instance;
    public final ApiClient apiClient;

    private ContactRemoteDataSource(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Later calls return the first instance and ignore their apiClient argument, even when it
     * differs.
     */
    public static synchronized ContactRemoteDataSource getInstance(ApiClient apiClient) {
        if (instance == null) {
            instance = new ContactRemoteDataSource(apiClient);
        }
        return instance;
    }
}
