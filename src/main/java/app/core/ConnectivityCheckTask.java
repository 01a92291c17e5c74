/*
 * Delayed check posted by ConnectivityReceiver. When an active network is connected and a user is
 * signed in, it asks the application to ensure its connection. It then clears the receiver's
 * connectivityHandled flag so the next broadcast can schedule another check.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityCheckTask implements Runnable {
    private final Context context;
    private final ConnectivityReceiver receiver;

    public ConnectivityCheckTask(ConnectivityReceiver connectivityReceiver, Context context) {
        this.receiver = connectivityReceiver;
        this.context = context;
    }

    @Override
    public void run() {
        AttachmentInfo user = UserManager.getInstance().currentUser;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService("connectivity");
        boolean connected = false;

        NetworkInfo info = conMan.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            connected = true;
        }
        if (connected && user != null) {
            BongaApplication.getInstance();
            BongaApplication.ensureConnection();
        }

        // The flag is cleared on every path, connected or not; if it stayed set, later broadcasts
        // would schedule no check.
        receiver.connectivityHandled = false;
    }
}
