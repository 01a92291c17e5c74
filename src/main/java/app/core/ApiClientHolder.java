/*
 * Holds one process-wide instance built from a SessionManager and a ResponseCache. It also has a
 * static helper that pushes a string through StringToBooleanConverter.
 */
package app.core;
import io.reactivex.Single;

public class ApiClientHolder {
    private static volatile ApiClientHolder instance;
    private SessionManager apiClient;
    private ResponseCache cache;

    private ApiClientHolder(SessionManager apiClient, ResponseCache cache) {
        this.apiClient = apiClient;
        this.cache = cache;
    }

    /**
     * Double-checked locking on the volatile field. Only the first call's arguments are used, and
     * the arguments of any later call are ignored.
     */
    public static ApiClientHolder getInstance(SessionManager apiClient, ResponseCache cache) {
        if (instance == null){
            synchronized (ApiClientHolder.class){
                if (instance == null) {
                    ApiClientHolder.instance = new ApiClientHolder(apiClient, cache);
                }
            }
        }
        return instance;
    }

    public static void parseJson(final String result) {
        Single.just(result)
                .flatMap(new StringToBooleanConverter())
                .subscribe();
    }

}
