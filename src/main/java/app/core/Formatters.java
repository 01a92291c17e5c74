package app.core;

import java.text.DecimalFormat;

/**
 * Small text helpers of the money screens.
 */
public final class Formatters {
    private Formatters() {
    }

    public static final class AmountFormatter {
        private AmountFormatter() {
        }

        /** An amount as shown on the money screens: "Ksh. 1,500.00". */
        public static String format(double amount) {
            return "Ksh. " + new DecimalFormat("#,##0.00").format(amount);
        }

        public static boolean isEmpty(CharSequence text) {
            return Validation.Strings.isEmpty(text);
        }

        /** "user@domain/resource" split into local part, domain and resource (missing parts empty). */
        public static String[] parseJabberId(String jid) {
            String local = "";
            String rest = jid == null ? "" : jid;
            int at = rest.indexOf('@');
            if (at >= 0) {
                local = rest.substring(0, at);
                rest = rest.substring(at + 1);
            }
            String resource = "";
            int slash = rest.indexOf('/');
            if (slash >= 0) {
                resource = rest.substring(slash + 1);
                rest = rest.substring(0, slash);
            }
            if (at < 0) {
                return new String[]{rest, "", resource};
            }
            return new String[]{local, rest, resource};
        }
    }
}
