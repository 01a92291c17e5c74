package app.core;

/** The users API side of the pocket members (contact lookups go through ApiClient). */
public final class GroupMemberRemoteDataSource {
    private static GroupMemberRemoteDataSource instance;
    public final ApiClient apiClient;

    private GroupMemberRemoteDataSource(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public static synchronized GroupMemberRemoteDataSource getInstance(ApiClient apiClient) {
        if (instance == null) {
            instance = new GroupMemberRemoteDataSource(apiClient);
        }
        return instance;
    }
}
