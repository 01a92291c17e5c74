package app.core;

import com.google.gson.Gson;

/**
 * Writes objects as JSON with Gson.
 */
final class JsonConverter {

    private final Gson gson = new Gson();

    String toJson(Object value) {
        return gson.toJson(value);
    }
}
