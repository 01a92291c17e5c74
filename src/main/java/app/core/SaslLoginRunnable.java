/*
 * Reads the performSasl flag from the private UserSettings preferences and starts the XMPP
 * connection only when it is true; a missing flag counts as false.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;

/**
 * Launches the connect when SASL login is enabled in the user settings.
 */
public final class SaslLoginRunnable implements Runnable {

    private final XmppConnectionManager xmppManager;

    public SaslLoginRunnable(XmppConnectionManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sharedPreferences = BongaApplication.getInstance().settings.context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE);
            boolean saslLogin = sharedPreferences.getBoolean("performSasl", false);

            // Errors from connect() or from reading preferences are only logged to Crashlytics, so
            // the caller of run never sees a failure.
            if (saslLogin) xmppManager.connect();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }
}
