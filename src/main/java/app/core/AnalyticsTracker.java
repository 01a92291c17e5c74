/*
 * Each tracking method writes a Logger2 info line, packs its arguments into a Bundle and passes it
 * to log, the one place Firebase is called. Events and transactions are sent through the
 * application instance, screens through the given activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics: each event is written to the app log and handed to Firebase Analytics
 * (which drops it when Firebase is not set up, as on a test host).
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackEvent(String category, String action, String label, long value) {
        Logger2.info("analytics event %s %s %s %d", category, action, label, value);
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("label", label);
        params.putLong(FirebaseAnalytics.Param.VALUE, value);
        // The action becomes the Firebase event name; category and label travel as parameters.
        log(BongaApplication.getInstance(), action, params);
    }

    public static void trackScreen(Activity activity, String screenName) {
        Logger2.info("analytics screen %s", screenName);
        // With a null activity the log line is still written, but nothing is sent.
        if (activity != null) {
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            log(activity, "screen_view", params);
        }
    }

    public static void trackTransaction(Object type, Double amount, Boolean success) {
        Logger2.info("analytics transaction %s %s success=%s", type, amount, success);
        Bundle params = new Bundle();
        params.putString("type", String.valueOf(type));
        params.putDouble(FirebaseAnalytics.Param.VALUE, amount == null ? 0 : amount);
        // A null amount is sent as 0, and only Boolean.TRUE counts as success, so success=null
        // logs transaction_failure.
        log(BongaApplication.getInstance(), Boolean.TRUE.equals(success) ? "transaction_success" : "transaction_failure", params);
    }

    static void log(Context context, String event, Bundle params) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(event, params);
        } catch (RuntimeException e) {
            Logger2.debug("analytics not sent: %s", e.toString());
        }
    }
}
