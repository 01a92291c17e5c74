package app.core;

/**
 * Small text checks the screens share.
 */
public final class Validation {
    private Validation() {
    }

    public static final class AmountFormatter {
        private AmountFormatter() {
        }

        /** True for null or "". */
        public static boolean isEmpty(CharSequence text) {
            return text == null || text.length() == 0;
        }
    }
}
