/*
 * Converts JSON arrays to Java collections and back, for any requested type whose raw class is a
 * Collection. The factory resolves the element type, asks the registry for that element's adapter
 * and for a constructor of the concrete collection, and passes all three to CollectionAdapter.
 * CollectionAdapter then reads or writes one element at a time through the wrapped element
 * adapter.
 */
package app.core;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final ObjectConstructorProvider constructorProvider;

    public CollectionTypeAdapterFactory(ObjectConstructorProvider objectConstructorProvider) {
        this.constructorProvider = objectConstructorProvider;
    }

    @Override
    public final <T> TypeAdapter<T> create(AdapterRegistry adapterRegistry, TypeToken<T> typeToken) {
        // A null return means this factory does not handle the type, so a request for a Map or a
        // String gets null here.
        if (!Collection.class.isAssignableFrom(typeToken.rawType)) {
            return null;
        }
        Type type = typeToken.type;
        // For a declared List<String>, the element type resolved here is String, and the element
        // adapter fetched below is the one for String.
        Type resolveElementType = GsonTypes.resolveElementType(type, typeToken.rawType);
        return new CollectionAdapter(adapterRegistry, resolveElementType, adapterRegistry.getAdapter(new TypeToken<>(resolveElementType)), this.constructorProvider.getConstructor(typeToken));
    }

    static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(AdapterRegistry adapterRegistry, Type type, TypeAdapter<E> typeAdapter, ObjectConstructor<? extends Collection<E>> objectConstructor) {
            // The element adapter is wrapped in RuntimeTypeAdapter along with the declared element
            // type, and every read and write below goes through that wrapper.
            this.elementAdapter = new RuntimeTypeAdapter<>(adapterRegistry, typeAdapter, type);
            this.constructor = objectConstructor;
        }

        @Override
        public final Collection<E> read(JsonReader jsonReader) throws IOException {
            // JSON null yields a null collection rather than an empty one, while an empty array []
            // yields a newly constructed empty collection.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            Collection<E> construct = this.constructor.construct();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Elements are added in array order, so duplicates follow the constructed type's
                // add rules: with a Set, the array [1, 2, 2] ends up with two entries.
                construct.add(this.elementAdapter.read(jsonReader));
            }
            jsonReader.endArray();
            return construct;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, which mirrors read; otherwise elements
            // are written in the collection's iteration order.
            if (collection == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginArray();
            for (E element : collection) {
                this.elementAdapter.write(jsonWriter, element);
            }
            jsonWriter.endArray();
        }
    }
}
