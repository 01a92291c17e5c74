package core;

/**
 * Stands for the class the code looks up from hidden strings (GUIDE.md "Hidden strings"). The strings
 * are not decoded, so nothing is resolved: the lookup gives null and the caller's own error handling ends
 * the step.
 */
public final class ClassLookup {
    private ClassLookup() {
    }

    public static Object find(char c, int a, int b) {
        return null;
    }
}
