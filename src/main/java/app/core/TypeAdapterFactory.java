package app.core;

import com.google.gson.TypeAdapter;

/**
 * Gson's {@link com.google.gson.TypeAdapterFactory} for the app's {@link AdapterRegistry} and
 * {@link TypeToken}.
 */
public interface TypeAdapterFactory {
	<T> TypeAdapter<T> create(AdapterRegistry registry, TypeToken<T> type);
}
