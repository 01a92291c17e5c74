package core;

import app.core.IntConstants;

/**
 * How an incoming message reached the app, beside IntConstants' LIVE_MESSAGE and ARCHIVED: in a
 * push (FCM) data message.
 */
public final class MessageOrigin {
    public static final int FROM_GCM = IntConstants.THREE;

    private MessageOrigin() {
    }
}
