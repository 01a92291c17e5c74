package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

/**
 * The static flag turns a burst of broadcasts into a single check 2000 ms after the first one.
 * ConnectivityCheckTask clears the flag when it runs.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    static boolean connectivityHandled = false;
    private boolean pendingCheck = false;
    private final String tag = getClass().getName();

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.info(intent.getAction());
        Handler handler = new Handler();
        if (!connectivityHandled) {
            connectivityHandled = true;
            // post a delayed task to test connectivity status
            handler.postDelayed(new ConnectivityCheckTask(this, context), 2000);
        }
    }

    /**
     * Registers a receiver for connectivity changes at run time: one declared in the manifest
     * gets no CONNECTIVITY_CHANGE broadcast on API 24 and later.
     */
    public static void register(Context context) {
        context.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
