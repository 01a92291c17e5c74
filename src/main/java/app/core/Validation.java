package app.core;

/**
 * Field checks of the payment forms.
 */
public final class Validation {
    private Validation() {
    }

    public static final class Strings {
        private Strings() {
        }

        /** Null, empty or only spaces. */
        public static boolean isEmpty(CharSequence text) {
            return text == null || text.toString().trim().length() == 0;
        }
    }

    public static final class AmountFormatter {
        private AmountFormatter() {
        }

        public static boolean isEmpty(CharSequence text) {
            return Strings.isEmpty(text);
        }

        /** An amount as the transaction lists show it (Formatters.AmountFormatter.format). */
        public static String format(double amount) {
            return Formatters.AmountFormatter.format(amount);
        }

        /** A jid split as Formatters.AmountFormatter.parseJabberId splits it: local part first. */
        public static String[] split(String jid) {
            return Formatters.AmountFormatter.parseJabberId(jid);
        }
    }
}
