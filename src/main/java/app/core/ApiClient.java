/*
 * getInstance builds one Retrofit client on its first call and returns that client from then on;
 * callers reach the API through the service field, the generated ApiService wrapped in
 * PhoneNumberFunction.
 */
package app.core;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the users API service: Retrofit on ServerConfig.getUsersUrl(), every request signed by
 * JwtAuthInterceptor, JSON through Gson, replies as RxJava 2 types.
 */
public final class ApiClient {

    /**
     * Written only inside the synchronized getInstance, so concurrent first calls still create a
     * single client.
     */
    private static ApiClient instance;

    public final PhoneNumberFunction service;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new JwtAuthInterceptor())
                .build();
        // The users URL is read once, here; a later change to it does not reach the cached
        // instance.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getUsersUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = new PhoneNumberFunction(retrofit.create(ApiService.class));
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
}
