package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thread pools, one shared instance: diskIO runs database work one task at a time,
 * backgroundExecutor (also called background and ioExecutor) runs network and other slow work.
 */
public final class AppExecutors {
    private static AppExecutors instance;

    public final ExecutorService diskIO;
    public final ExecutorService backgroundExecutor;
    public final ExecutorService background;
    public final ExecutorService ioExecutor;

    private AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        backgroundExecutor = Executors.newFixedThreadPool(3);
        background = backgroundExecutor;
        ioExecutor = backgroundExecutor;
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public ExecutorService getDiskIO() {
        return diskIO;
    }
}
