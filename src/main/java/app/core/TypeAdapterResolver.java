package app.core;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

public final class TypeAdapterResolver {
    /**
     * Looks up the adapter for a non-null value's runtime class, or otherwise for the declared
     * class. A reflective result may then be replaced, as below.
     */
    public static TypeAdapter resolveAdapter(final AdapterRegistry adapterRegistry, final Class any, final Object o) {
        Class runtimeType;
        if (o != null && (any == Object.class || any instanceof Class)) {
            runtimeType = o.getClass();
        }
        else {
            runtimeType = any;
        }
        final TypeToken value = TypeToken.get(runtimeType);
        final TypeAdapter adapter = adapterRegistry.getAdapter(value);
        // A reflective runtime adapter gives way to a non-reflective adapter of the declared type
        if (any != runtimeType && (adapter instanceof TypeMarker || adapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
            final TypeAdapter adapter2 = adapterRegistry.getDelegateAdapter(any);
            // If the declared type's adapter is reflective too, the runtime one is kept.
            if (!(adapter2 instanceof TypeMarker) && !(adapter2 instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                return adapter2;
            }
        }
        return adapter;
    }

    /**
     * The adapter that writes or reads {@code value} of the declared class {@code type}: the
     * runtime class's adapter, chosen as resolveAdapter does (Gson's runtime type wrapper).
     */
    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> resolve(final AdapterRegistry adapterRegistry, final Class<T> type, final T value) {
        return (TypeAdapter<T>) resolveAdapter(adapterRegistry, type, value);
    }
}
