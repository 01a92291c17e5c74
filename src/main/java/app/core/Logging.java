package app.core;

/**
 * The crash reporter's logger (Fabric's {@code Fabric.getLogger()}), handed on to the app log.
 */
public final class Logging {
    private static final Log LOGGER = new Log();

    private Logging() {
    }

    public static Log getLogger() {
        return LOGGER;
    }

    /** Tagged log calls. */
    public static final class Log {
        public void error(String tag, String message, Throwable error) {
            Logger2.error(error, "%s: %s", tag, message);
        }
    }
}
