package app.core;

/**
 * Jabber id helpers.
 */
public final class JidUtils {
    private JidUtils() {
    }

    public static final class Splitter {
        private Splitter() {
        }

        /**
         * Splits "local@domain/resource" into its local part and the rest: element 0 is the local
         * part (the whole text when there is no "@").
         */
        public static String[] split(String jid) {
            if (jid == null) {
                return new String[]{null};
            }
            int at = jid.indexOf('@');
            return at < 0 ? new String[]{jid} : new String[]{jid.substring(0, at), jid.substring(at + 1)};
        }
    }
}
