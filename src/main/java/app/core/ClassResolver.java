package app.core;

/**
 * A class named by hidden data (the invites store, the payload encryption). The names are not
 * decoded here, so nothing is resolved: resolve fails, and the callers' own error handling ends
 * the step.
 */
public final class ClassResolver {
    private ClassResolver() {
    }

    public static Object resolve(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference is not resolved");
    }
}
