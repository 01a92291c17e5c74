/*
 * Wraps the shared string-emptiness check under a nested Validation holder; neither class can be
 * instantiated.
 */
package core;

/**
 * The airtime form's field checks.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static final class Validation {
        private Validation() {
        }

        public static boolean isEmpty(CharSequence text) {
            return app.core.Validation.Strings.isEmpty(text);
        }
    }
}
