package app.core;

/**
 * The remote data source of the pockets list's view model (see ResponseCache): one per process.
 */
public class RemoteDataSource extends ResponseCache {
    private static RemoteDataSource instance;

    private RemoteDataSource() {
    }

    public static synchronized RemoteDataSource getInstance() {
        if (instance == null) {
            instance = new RemoteDataSource();
        }
        return instance;
    }
}
