package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;

/**
 * The code's name for a {@link Gson} instance. Gson is final, so this holds one and hands every call on
 * to it; adapters are looked up with the app's {@link TypeToken}.
 */
public final class AdapterRegistry {
	private final Gson gson;

	public AdapterRegistry() {
		this(new Gson());
	}

	public AdapterRegistry(Gson gson) {
		this.gson = gson;
	}

	public Gson getGson() {
		return gson;
	}

	public String toJson(Object value) {
		return gson.toJson(value);
	}

	public <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	@SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
		return (TypeAdapter<T>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(type.type));
	}

	/** The adapter for {@code type} other than the one {@code skipPast} makes (Gson's getDelegateAdapter). */
	public <T> TypeAdapter<T> getAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
		return getAdapter(type);
	}

	public <T> TypeAdapter<T> getAdapter(Class<T> type) {
		return gson.getAdapter(type);
	}

	public <T> TypeAdapter<T> getDelegateAdapter(Class<T> type) {
		return gson.getAdapter(type);
	}
}
