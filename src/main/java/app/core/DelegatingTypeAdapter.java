/*
 * Gson TypeAdapter that either uses its own hooks or falls back to an adapter looked up from the
 * registry. Reading with an instance creator parses and drops the JSON tree, returning null for
 * JSON null and otherwise a freshly created value; without a creator it reads through the
 * delegate. Writing with a result provider emits the provider's tree for any non-null value
 * without looking at the value; without a provider it writes through the delegate.
 */
package app.core;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {

    private final ResultProvider<T> serializer;
    private final ValueCreator<T> instanceCreator;
    private AdapterRegistry factory;
    private final TypeToken<T> typeToken;
    /**
     * Looked up from the registry on the first read or write that needs it, then reused; no
     * locking guards the lookup.
     */
    private TypeAdapter<T> cachedDelegate;
    private final TypeAdapterFactory wrapper;

    public DelegatingTypeAdapter(ResultProvider<T> serializer,
            ValueCreator<T> instanceCreator,
            AdapterRegistry factory, TypeToken<T> typeToken) {

        this.serializer = serializer;
        this.instanceCreator = instanceCreator;
        this.typeToken = typeToken;
        this.factory = factory;
        this.wrapper = null;
    }

    private final BindingRef selfRef = new BindingRef();

    final class BindingRef implements Bindings.Binding {

        private BindingRef() {

            outerRef = DelegatingTypeAdapter.this;
        }

        private DelegatingTypeAdapter outerRef;
    }

    @Override
    public T read(JsonReader in) throws IOException {

        T instance;

        if (instanceCreator == null) {
            TypeAdapter<T> delegate = cachedDelegate;

            if (delegate == null) {
                delegate = this.factory.getAdapter(null, this.typeToken);
                this.cachedDelegate = delegate;
            }

            return delegate.read(in);
        } else {
            // The whole value is parsed so the reader moves past it, even though only its
            // null-ness is used.
            JsonElement tree = Streams.parse(in);
            instance = tree instanceof JsonNull ? null : instanceCreator.createValue();
        }

        return instance;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {

        if (serializer == null) {

            TypeAdapter<T> delegate = cachedDelegate;

            if (delegate == null) {
                delegate = this.factory.getAdapter(null, this.typeToken);
                this.cachedDelegate = delegate;
            }

            delegate.write(out, value);

        } else if (value == null) {

            out.nullValue();
        } else {

            // The tree comes from the provider, not from value, so every non-null value writes the
            // same provider result.
            JsonElement tree = serializer.getResult();

            TypeAdapters.JSON_ELEMENT.write(out, tree);
        }
    }
}
