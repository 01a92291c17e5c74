package app.core;

import java.util.TimerTask;

import safaricom.alpha.bonga.dev_tools.DevActivity;

/**
 * The dev screen's refresh timer task: each tick refreshes the screen on the main thread.
 */
public final class DevActivity2 extends TimerTask {
    public final DevActivity activity;

    public DevActivity2(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new ListenerRunnable2(this));
    }
}
