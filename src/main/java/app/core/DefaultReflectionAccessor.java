package app.core;

import java.lang.reflect.AccessibleObject;

/**
 * The accessor ReflectionAccessor picks from Java 9 on: hands on to Gson's own accessor, which
 * makes the member accessible the way that Java version allows.
 */
final class DefaultReflectionAccessor extends ReflectionAccessor {

    @Override
    public final void makeAccessible(AccessibleObject accessibleObject) {
        com.google.gson.internal.reflect.ReflectionAccessor.getInstance().makeAccessible(accessibleObject);
    }
}
