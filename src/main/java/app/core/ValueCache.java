package app.core;

import android.content.Context;

/**
 * Keeps the first value its loader gives and returns it on every later call (a value the loader
 * gives as null is loaded again next time; InstallerPackageResolver stores a missing one as "").
 */
public final class ValueCache<T> {
    private T value;

    public final synchronized T get(Context context, ValueLoader<T> loader) throws Exception {
        if (value == null) {
            value = loader.load(context);
        }
        return value;
    }
}
