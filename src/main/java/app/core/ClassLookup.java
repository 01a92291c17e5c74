package app.core;

/**
 * A class named by hidden data (the invites store). The names are not decoded here, so nothing is
 * resolved: find fails, and the callers' own error handling ends the step.
 */
public final class ClassLookup {
    private ClassLookup() {
    }

    public static Object find(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference is not resolved");
    }
}
