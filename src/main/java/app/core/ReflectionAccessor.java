package app.core;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    public abstract void makeAccessible(AccessibleObject accessibleObject);

    /**
     * Chosen once at class load. Below SDK 9, the override accessor is used.
     */
    private static final ReflectionAccessor instance = AndroidVersion.sdkVersion() < 9 ? new AccessibleOverride() : new DefaultReflectionAccessor();

    public static ReflectionAccessor getInstance() {
        return instance;
    }
}
