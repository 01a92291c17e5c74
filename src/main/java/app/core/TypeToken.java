/*
 * Captures a generic type at runtime, either from the type argument of an anonymous subclass or
 * from a Type passed in, and keeps its canonical form, raw class and cached hash. Equality,
 * hashing and toString all work on that canonical type through GsonTypes, so tokens compare by
 * type rather than by instance.
 */
package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    private int hash;

    protected TypeToken() {
        // For new TypeToken<List<String>>() {} the generic superclass is TypeToken<List<String>>,
        // whose first argument is List<String>; a subclass with no type argument yields a plain
        // Class and fails.
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            this.type = GsonTypes.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
            rawType = (Class<? super T>)GsonTypes.getRawType(this.type);
            // The hash is computed once from the canonical type, and equals compares that same
            // type.
            this.hash = this.type.hashCode();
        }
    }

    public TypeToken(Type type) {
        if (type == null) {
            throw new NullPointerException();
        } else {
            this.type = GsonTypes.canonicalize((Type)type);
            rawType = (Class<? super T>) GsonTypes.getRawType(this.type);
            this.hash = this.type.hashCode();
        }
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeToken && GsonTypes.equal(this.type, ((TypeToken<?>) other).type);
    }

    @Override
    public final String toString() {
        return GsonTypes.typeToString(this.type);
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(type);
    }
}
