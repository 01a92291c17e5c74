package app.core;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
    public abstract void makeAccessible(AccessibleObject accessibleObject);

    /**
     * Chosen once at class load. Below SDK 9, the override accessor is used.
     * (As in Gson, whose copy this is: the Java major version.)
     */
    private static final ReflectionAccessor instance = JavaVersion.getMajorJavaVersion() < 9 ? new AccessibleOverride() : new DefaultReflectionAccessor();

    public static ReflectionAccessor getInstance() {
        return instance;
    }
}
