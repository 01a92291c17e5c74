/*
 * Supplies a result as a Gson JsonElement tree.
 */
package app.core;

import com.google.gson.JsonElement;

public interface ResultProvider<T> {
    JsonElement getResult();
}
