package app.core;

import android.content.Context;

/**
 * Named analytics events for one context, written to the app log and handed to Firebase Analytics
 * like AnalyticsTracker's.
 */
public final class EventLogger {
    private final Context context;

    private EventLogger(Context context) {
        this.context = context;
    }

    public static EventLogger getInstance(Context context) {
        return new EventLogger(context);
    }

    public void logEvent(String name, EventParams params) {
        Logger2.info("analytics event %s", name);
        if (context != null) {
            AnalyticsTracker.log(context, name, params.bundle);
        }
    }
}
