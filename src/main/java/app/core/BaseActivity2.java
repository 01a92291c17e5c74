package app.core;

/**
 * Base of the screens that follow the XMPP connection (FileHelper passes each connection state).
 */
public abstract class BaseActivity2 extends BaseActivity {

    public static void onConnectionStateChanged(BaseActivity2 activity, Object state) {
        Logger2.debug("%s: connection %s", activity.getClass().getSimpleName(), state);
    }
}
