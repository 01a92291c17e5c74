/*
 * Gson factory that builds a type adapter for any Map type, resolving its key and value types and
 * getting an adapter for each from the registry. Reading accepts two shapes: a JSON object whose
 * property names become keys, or an array of [key, value] pairs. A repeated key raises
 * MetadataParseException. Writing always emits a JSON object, with each key turned into a name by
 * String.valueOf. The map instance comes from the ObjectConstructorProvider for the requested
 * type.
 */
package app.core;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    private final ObjectConstructorProvider gson;
    private boolean complexMapKeys = false;

    final class MapTypeAdapter<K, V> extends TypeAdapter<Map<K, V>> {
        private MapTypeAdapterFactory outer;
        private final TypeAdapter<K> keyAdapter;
        private final TypeAdapter<V> valueAdapter;
        private final ObjectConstructor<? extends Map<K, V>> constructor;

        public MapTypeAdapter(AdapterRegistry adapterRegistry, Type type, TypeAdapter<K> typeAdapter, Type type2, TypeAdapter<V> typeAdapter2, ObjectConstructor<? extends Map<K, V>> objectConstructor) {
            this.outer = MapTypeAdapterFactory.this;
            this.keyAdapter = new RuntimeTypeAdapter<>(adapterRegistry, typeAdapter, type);
            this.valueAdapter = new RuntimeTypeAdapter<>(adapterRegistry, typeAdapter2, type2);
            this.constructor = objectConstructor;
        }

        @Override
        public final Map<K, V> read(JsonReader jsonReader) throws IOException {
            JsonToken peek = jsonReader.peek();
            Map<K, V> map;
            // A JSON null gives a null map, not an empty one.
            if (peek == JsonToken.NULL) {
                jsonReader.nextNull();
                map = null;
            } else {
                map = this.constructor.construct();
                if (peek == JsonToken.BEGIN_ARRAY) {
                    // Each entry is written as a [key, value] array
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginArray();
                        K read = this.keyAdapter.read(jsonReader);
                        // put returns the previous value, so a non-null result means the key was
                        // already present; for example [[1,"a"],[1,"b"]] fails on the second pair.
                        if (map.put(read, this.valueAdapter.read(jsonReader)) != null) {
                            throw new MetadataParseException("duplicate key: ".concat(String.valueOf(read)));
                        }
                        jsonReader.endArray();
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // promoteNameToValue lets the key adapter read the property name as an
                        // ordinary value, so non-string keys such as numbers can be parsed from
                        // names like "12".
                        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(jsonReader);
                        K read = this.keyAdapter.read(jsonReader);
                        if (map.put(read, this.valueAdapter.read(jsonReader)) != null) {
                            throw new MetadataParseException("duplicate key: ".concat(String.valueOf(read)));
                        }
                    }
                    jsonReader.endObject();
                }
            }
            return map;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Map<K, V> map) throws IOException {
            if (map == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            for (Map.Entry<K, V> entry : map.entrySet()) {
                // Keys become names through String.valueOf, so a null key is written as the name
                // "null".
                jsonWriter.name(String.valueOf(entry.getKey()));
                this.valueAdapter.write(jsonWriter, entry.getValue());
            }
            jsonWriter.endObject();
        }
    }

    public MapTypeAdapterFactory(ObjectConstructorProvider objectConstructorProvider) {
        this.gson = objectConstructorProvider;
    }

    @Override
    public final <T> TypeAdapter<T> create(AdapterRegistry adapterRegistry, TypeToken<T> typeToken) {
        Type type = typeToken.type;
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory.
        if (!Map.class.isAssignableFrom(typeToken.rawType)) {
            return null;
        }
        // typeArr holds the map's key type at index 0 and its value type at index 1.
        Type[] typeArr = GsonTypes.getSupertype(type, GsonTypes.getRawType(type));
        type = typeArr[0];
        // Boolean keys use Gson's built-in BOOLEAN adapter, which also accepts a string token, as
        // a promoted property name is.
        TypeAdapter adapter = (type == boolean.class || type == Boolean.class) ? TypeAdapters.BOOLEAN : adapterRegistry.getAdapter(new TypeToken(type));
        type = typeArr[1];
        return new MapTypeAdapter(adapterRegistry, typeArr[0], adapter, typeArr[1], adapterRegistry.getAdapter(new TypeToken(type)), this.gson.get(typeToken));
    }
}
