/*
 * Gives NotificationCompat's Builder and InboxStyle subclass names under this holder, without
 * adding behaviour.
 */
package app.core;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat under the name the notification code uses.
 */
public final class NotificationHelper {

    /**
     * Not instantiable; only the nested classes are used.
     */
    private NotificationHelper() {
    }

    public static class Builder extends NotificationCompat.Builder {
        /**
         * channelId goes to NotificationCompat, which applies it on Android O and later.
         */
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }

    public static class InboxStyle extends NotificationCompat.InboxStyle {
    }
}
