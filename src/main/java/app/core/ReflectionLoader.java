package app.core;

/**
 * Stands for the class the code looks up from hidden strings (GUIDE.md "Hidden strings"). The strings
 * are not decoded, so nothing is resolved: the lookup gives null and the caller's own error handling ends
 * the step.
 */
public final class ReflectionLoader {
    private ReflectionLoader() {
    }

    public static Object loadClass(char c, int a, int b) {
        return null;
    }
}
