/*
 * Parses sample store JSON through StoreJson.GSON and checks that the snake-case keys reach the
 * model getters, including the nested store, product and user objects.
 */
package safaricom.alpha.bonga.models.store;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

/**
 * The store's replies as StoreApiClient reads them: snake-case JSON (product_name, store_name, ...)
 * through the store's Gson.
 */
public class StoreRepliesTest {

    @Test
    public void productsOfAStore() {
        String json = "[{\"id\":7,\"product_name\":\"Maize flour\",\"product_description\":\"2 kg\","
                + "\"product_price\":150.0,\"media_link\":\"http://store.chat.example/p/7.png\","
                + "\"store\":{\"id\":3,\"store_name\":\"Duka\",\"store_description\":\"Corner shop\"}}]";

        // The anonymous TypeToken subclass keeps the generic type List<Product>, which erasure
        // would drop from a plain class literal.
        List<Product> products = StoreJson.GSON.fromJson(json, new TypeToken<List<Product>>() { }.getType());

        Product product = products.get(0);
        assertEquals("Maize flour", product.getProductName());
        assertEquals(150.0, product.getProductPrice(), 0.0);
        assertEquals("Duka", product.getStore().getStoreName());
        // The store id is a Long, so the expected value is boxed as a Long. An int literal would
        // box to Integer and not equal it.
        assertEquals(Long.valueOf(3), product.getStore().getId());
    }

    @Test
    public void orderOfAProduct() {
        String json = "{\"id\":11,\"amount\":300.0,\"items\":2,"
                + "\"product\":{\"id\":7,\"product_name\":\"Maize flour\",\"product_price\":150.0},"
                + "\"user\":{\"name\":\"Amina\",\"phone_number\":\"+254712345678\"}}";

        Order order = StoreJson.GSON.fromJson(json, Order.class);

        assertEquals(300.0, order.getAmount(), 0.0);
        assertEquals(Integer.valueOf(2), order.getItems());
        assertEquals("Maize flour", order.getProduct().getProductName());
        // phoneNumber is read as a field, not through a getter, and must be mapped from
        // phone_number.
        assertEquals("+254712345678", order.getUser().phoneNumber);
    }
}
