/*
 * Static façade over Timber: each method hands its arguments on unchanged, so formatting, tags and
 * where output goes all depend on the trees planted before the call, and with no tree planted a
 * call writes nothing. The many names at one level behave the same, so choosing among them changes
 * nothing in the output. close is the only method that changes Timber's state, taking a tree out
 * of the forest before closing it.
 */
package app.core;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * The app's printf-style logger: every call hands on to {@code timber.log.Timber}, so it writes what
 * the trees planted at start (BongaApplication.onCreate) write; {@code report} and {@code logException}
 * also send the error to Crashlytics. Logger, AppLog and AppLogger are the same logger under other names.
 * Levels: verbose = v; log, debug, logDebug, d, logJson = d; info, logInfo = i; warn, logWarning = w;
 * error, logError, e, logThrowable = e.
 */
public class Logger2 {

    /** A log destination, e.g. LogFileWriter; planted with {@code Timber.plant}. */
    public abstract static class Tree extends Timber.Tree {
    }

    /**
     * Protected so that Logger can extend it; every member is static, so neither class is meant to
     * be created.
     */
    protected Logger2() {
    }

    /**
     * args fill the format pattern in message; with no args the message is logged as written, so a
     * lone percent sign in a plain message is printed as is.
     */
    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    /**
     * With no message, Timber writes the throwable's stack trace as the whole log line.
     */
    public static void verbose(Throwable t) {
        Timber.v(t);
    }

    /**
     * Timber appends the stack trace after the formatted message.
     */
    public static void verbose(Throwable t, String message, Object... args) {
        Timber.v(t, message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable t) {
        Timber.d(t);
    }

    public static void log(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(Throwable t) {
        Timber.d(t);
    }

    public static void debug(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void logDebug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void logDebug(Throwable t) {
        Timber.d(t);
    }

    public static void logDebug(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t) {
        Timber.d(t);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    /**
     * Logs the text at debug level as given; nothing here parses or pretty-prints JSON.
     */
    public static void logJson(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void logJson(Throwable t) {
        Timber.d(t);
    }

    public static void logJson(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(Throwable t) {
        Timber.i(t);
    }

    public static void info(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void logInfo(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void logInfo(Throwable t) {
        Timber.i(t);
    }

    public static void logInfo(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void warn(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void logWarning(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void logWarning(Throwable t) {
        Timber.w(t);
    }

    public static void logWarning(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logError(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logThrowable(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public static void logThrowable(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /**
     * Crashlytics is called before Timber, so the exception is reported even if a planted tree
     * throws while logging it.
     */
    public static void report(Throwable t) {
        Crashlytics.logException(t);
        Timber.e(t);
    }

    /**
     * Does exactly what report does, in the same order.
     */
    public static void logException(Throwable t) {
        Crashlytics.logException(t);
        Timber.e(t);
    }

    /** Stops a planted logger (the file logger): uproots it from Timber and closes it if it holds a file. */
    public static void close(Object logger) {
        // The forest check is needed because Timber.uproot throws IllegalArgumentException for a
        // tree that is not planted; with it, closing the same logger twice, or one never planted,
        // skips the uproot instead of throwing.
        if (logger instanceof Timber.Tree && Timber.forest().contains(logger)) {
            Timber.uproot((Timber.Tree) logger);
        }
        // Runs whether or not the object was a planted tree, so any Closeable passed in is closed;
        // other objects fall through untouched.
        if (logger instanceof java.io.Closeable) {
            try {
                ((java.io.Closeable) logger).close();
            } catch (java.io.IOException e) {
                // The IOException is logged as a warning and swallowed, so callers never see it;
                // by then the logger is no longer planted, so this line never reaches it.
                Timber.w(e);
            }
        }
    }
}
