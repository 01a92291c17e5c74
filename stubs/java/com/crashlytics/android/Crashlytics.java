package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric Crashlytics' {@code Crashlytics} (a crash reporting service; its artifact is
 * not served by any registry this build can reach). Only the member the app calls is here:
 * {@link #logException(Throwable)} writes the throwable to the device log under the tag
 * "Crashlytics" instead of sending it to a crash reporting server.
 */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /** Writes a non-fatal exception to the log; a null throwable is logged as such. */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "logException(null)");
        } else {
            Log.e(TAG, "non-fatal exception", throwable);
        }
    }
}
