/*
 * Both classes hold only static helpers and block instantiation; each call to from builds a fresh
 * ShareCompat.IntentBuilder on the given activity.
 */
package app.core;

import android.app.Activity;

import androidx.core.app.ShareCompat;

/**
 * Share intents (AndroidX ShareCompat).
 */
public final class ShareBuilder {
    private ShareBuilder() {
    }

    public static final class IntentBuilder {
        private IntentBuilder() {
        }

        public static ShareCompat.IntentBuilder from(Activity activity) {
            return new ShareCompat.IntentBuilder(activity);
        }
    }
}
