/*
 * Stand-in (not app code): the store service of the backend stand-ins (stubs/server), answering the app's
 * StoreApiClient on the media file server's HTTPS port when the Host is store.chat.example. Its catalogue is the data
 * file stubs/store.json (stores, products with their store_id, orders with their product_id, buyer and item count):
 * GET /stores/{id}/products lists that store's products, GET /stores/{id}/orders the orders of its products, each
 * order's amount the product's price times its items; an unknown store is 404.
 */
package stubs.server;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class StoreServer {
    static final String HOST = "store.chat.example";
    private static final Pattern PATH = Pattern.compile("/stores/(\\d+)/(products|orders)");

    private final File data;

    StoreServer(File data) {
        this.data = data;
    }

    /** The reply body for path, or null where the store or the path is unknown. */
    String answer(String path) throws Exception {
        Matcher m = PATH.matcher(path);
        if (!m.matches()) {
            return null;
        }
        JsonObject catalogue;
        try (Reader in = new FileReader(data)) {
            catalogue = JsonParser.parseReader(in).getAsJsonObject();
        }
        long storeId = Long.parseLong(m.group(1));
        JsonObject store = byId(catalogue.getAsJsonArray("stores"), storeId);
        if (store == null) {
            return null;
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            if (product.remove("store_id").getAsLong() == storeId) {
                product.add("store", store);
                products.add(product);
            }
        }
        JsonObject reply = new JsonObject();
        if ("products".equals(m.group(2))) {
            reply.add("Products", products);
        } else {
            JsonArray orders = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                JsonObject product = byId(products, order.remove("product_id").getAsLong());
                if (product != null) {
                    order.add("product", product);
                    order.addProperty("amount", product.get("product_price").getAsDouble() * order.get("items").getAsInt());
                    orders.add(order);
                }
            }
            reply.add("Orders", orders);
        }
        reply.add("meta", new JsonObject());
        return reply.toString();
    }

    private static JsonObject byId(JsonArray items, long id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
