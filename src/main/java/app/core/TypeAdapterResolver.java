package app.core;

public final class TypeAdapterResolver {
    /**
     * Looks up the adapter for a non-null value's runtime class, or otherwise for the declared
     * class. A reflective result may then be replaced, as below.
     */
    public static JsonValueAdapter resolveAdapter(final AdapterRegistry adapterRegistry, final Class any, final Object o) {
        Class runtimeType;
        if (o != null && (any == Object.class || any instanceof Class)) {
            runtimeType = o.getClass();
        }
        else {
            runtimeType = any;
        }
        final TypeToken value = TypeToken.get(runtimeType);
        final JsonValueAdapter adapter = adapterRegistry.getAdapter(value);
        // A reflective runtime adapter gives way to a non-reflective adapter of the declared type
        if (any != runtimeType && (adapter instanceof TypeMarker || adapter instanceof ReflectiveTypeAdapter.ObjectAdapter)) {
            final JsonValueAdapter adapter2 = adapterRegistry.getDelegateAdapter(any);
            // If the declared type's adapter is reflective too, the runtime one is kept.
            if (!(adapter2 instanceof TypeMarker) && !(adapter2 instanceof ReflectiveTypeAdapter.ObjectAdapter)) {
                return adapter2;
            }
        }
        return adapter;
    }
}
