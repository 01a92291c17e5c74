/*
 * Sends named analytics events through Segment for the context it was built with.
 */
package app.core;

import android.content.Context;

import com.segment.analytics.Analytics;

/**
 * Records a named analytics event (Segment), as Analytics.with(…).track(…) does.
 */
public final class MessageRouter {
    private final Context context;

    private MessageRouter(Context context) {
        this.context = context;
    }

    /**
     * Both factories build a new router on every call; nothing is cached, so getInstance does not
     * return a shared instance.
     */
    public static MessageRouter getInstance(Context context) {
        return new MessageRouter(context);
    }

    public static MessageRouter from(Context context) {
        return new MessageRouter(context);
    }

    /**
     * The ToastMessage goes to Segment's track as the event's properties.
     */
    public void send(String event, ToastMessage properties) {
        Analytics.with(context).track(event, properties);
    }
}
