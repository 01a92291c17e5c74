package app.core;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import safaricom.alpha.bonga.models.store.OrderListResponse;
import safaricom.alpha.bonga.models.store.ProductListResponse;
import safaricom.alpha.bonga.models.store.StoreJson;

/**
 * REST client of the store (products and orders of a store). The store service is at STORE_URL
 * (a host name pointed at this machine by a setting, as the users API's is). Its requests carry no
 * signature.
 */
public final class StoreApiClient {
    public static final String STORE_URL = "https://store.chat.example/";

    private static StoreApiClient instance;

    public final Api api;

    private StoreApiClient(Service service) {
        this.api = new Api(service);
    }

    public static synchronized StoreApiClient getInstance() {
        if (instance == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(STORE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(StoreJson.GSON))
                    .build();
            instance = new StoreApiClient(retrofit.create(Service.class));
        }
        return instance;
    }

    /** The store's endpoints. */
    interface Service {
        @GET("stores/{storeId}/products")
        Call<ProductListResponse> getProducts(@Path("storeId") String storeId);

        @GET("stores/{storeId}/orders")
        Call<OrderListResponse> getOrders(@Path("storeId") String storeId);
    }

    /** The calls as Singles, run when subscribed; an HTTP error status ends in an error. */
    public static final class Api {
        private final Service service;

        Api(Service service) {
            this.service = service;
        }

        public Single<ProductListResponse> getProducts(String storeId) {
            return Single.fromCallable(() -> body(service.getProducts(storeId)));
        }

        public Single<OrderListResponse> getOrders(String storeId) {
            return Single.fromCallable(() -> body(service.getOrders(storeId)));
        }

        private static <T> T body(Call<T> call) throws Exception {
            Response<T> response = call.execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("store: HTTP " + response.code());
            }
            return response.body();
        }
    }
}
