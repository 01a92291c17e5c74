package app.core;

/** Analytics events of the message receiver (AnalyticsTracker). */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String category, String action, String label, long value) {
        AnalyticsTracker.trackEvent(category, action, label, value);
    }
}
