package app.core;

import timber.log.Timber;

/**
 * Timber under the shrinker's names (see NAMES.md A1): ˎ = debug, ˊ = info, ˏ = error (message or
 * error with message), ˋ = error (a Throwable alone).
 */
public final class Tx extends Logger2 {

    private Tx() {
    }

    public static void ˎ(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void ˎ(Throwable t) {
        Timber.d(t);
    }

    public static void ˊ(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void ˊ(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void ˏ(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void ˏ(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void ˋ(Throwable t) {
        Timber.e(t);
    }
}
