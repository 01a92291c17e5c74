package app.core;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * The map and collection factories' name of Gson's {@link ConstructorConstructor}: finds the
 * constructor that makes a new instance of a type, looked up with the app's {@link TypeToken}.
 */
public final class ObjectConstructorProvider {
    private final ConstructorConstructor constructors;

    public ObjectConstructorProvider() {
        this(Collections.<Type, InstanceCreator<?>>emptyMap());
    }

    public ObjectConstructorProvider(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.constructors = new ConstructorConstructor(instanceCreators);
    }

    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> get(TypeToken<T> typeToken) {
        return (ObjectConstructor<T>) constructors.get(com.google.gson.reflect.TypeToken.get(typeToken.type));
    }

    /** The collection factory's name of {@link #get}. */
    public <T> ObjectConstructor<T> getConstructor(TypeToken<T> typeToken) {
        return get(typeToken);
    }
}
