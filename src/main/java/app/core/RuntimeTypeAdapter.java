/*
 * Wraps a Gson adapter so a value is written with the adapter for its runtime class rather than
 * for its declared type. Reading goes to the delegate unchanged; only writing picks an adapter per
 * value.
 */
package app.core;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeAdapter<T> extends TypeAdapter<T>
{
    private final AdapterRegistry gson;
    private final TypeAdapter<T> delegate;
    private final Type type;
    
    RuntimeTypeAdapter(final AdapterRegistry gson, final TypeAdapter<T> delegate, final Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }
    
    @Override
    public final T read(final JsonReader jsonReader) throws IOException {
        return this.delegate.read(jsonReader);
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final T t) throws IOException {
        TypeAdapter<T> typeAdapter = this.delegate;
        Type runtimeType;
        final Type declaredType = runtimeType = this.type;
        // A null value keeps the declared type. A non-null value switches to its own class when
        // the declared type is Object, a type variable or a plain class; other types, such as
        // parameterized ones, are kept.
        if (t != null) {
            if (runtimeType == Object.class || runtimeType instanceof TypeVariable || runtimeType instanceof Class) {
                runtimeType = t.getClass();
            }
        }
        // For example, a field declared as Object that holds a String has its value written with
        // the String adapter looked up from the registry.
        if (runtimeType != declaredType) {
            typeAdapter = (TypeAdapter<T>)this.gson.getAdapter(new TypeToken(runtimeType));
            // If the runtime lookup only yields a reflective adapter while the delegate is a
            // non-reflective one, the delegate is kept, so a custom adapter for the declared type
            // is not replaced by field-by-field reflection.
            if (typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                typeAdapter = this.delegate;
            }
        }
        typeAdapter.write(jsonWriter, t);
    }
}
