package app.core;

import android.content.Context;

import com.segment.analytics.Analytics;

/**
 * Records a named analytics event (Segment), as the screens do with Analytics.with(…).track(…).
 */
public final class Notifier {
    private final Context context;

    private Notifier(Context context) {
        this.context = context;
    }

    public static Notifier from(Context context) {
        return new Notifier(context);
    }

    public void show(String event, NotifierOptions options) {
        Analytics.with(context).track(event, options);
    }
}
