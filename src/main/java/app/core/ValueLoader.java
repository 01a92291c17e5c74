package app.core;

import android.content.Context;

/**
 * Loads a value for {@link ValueCache} (InstallerPackageResolver's installer-package lookup).
 */
public interface ValueLoader<T> {
    T load(Context context) throws Exception;
}
