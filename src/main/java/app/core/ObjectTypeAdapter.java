/*
 * Reads any JSON value into plain Java values, recursing through arrays and objects to build
 * Lists, insertion-ordered LinkedTreeMaps, Strings, Doubles, Booleans and nulls. It writes a value
 * by delegating to the registry's adapter for the value's runtime class. FACTORY supplies this
 * adapter only when the requested raw type is exactly Object and returns null for every other
 * type.
 */
package app.core;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(AdapterRegistry gson, TypeToken<T> type) {
            return (TypeAdapter<T>) (type.rawType == Object.class ? new ObjectTypeAdapter(gson) : null);
        }
    };
    private final AdapterRegistry gson;

    ObjectTypeAdapter(AdapterRegistry gson) {
        this.gson = gson;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Every number becomes a Double, so 3 reads back as 3.0 and integers above 2^53
                // may lose their exact value.
                return Double.valueOf(in.nextDouble());
            case BOOLEAN:
                return Boolean.valueOf(in.nextBoolean());
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached only for tokens that cannot start a value, such as END_ARRAY or
                // END_DOCUMENT.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        TypeAdapter<Object> typeAdapter = this.gson.getAdapter(new TypeToken(value.getClass()));
        // If the runtime class resolves to this adapter again, as a bare Object does through
        // FACTORY, delegating would call write in an endless loop, so an empty object {} is
        // written instead.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }
        typeAdapter.write(out, value);
    }
}
