/*
 * A Runnable that calls DevActivity.refreshInfo with the activity field of the stored
 * DevActivity2. That field is read when run executes, not when the Runnable is built.
 */
package app.core;

import safaricom.alpha.bonga.dev_tools.DevActivity;
import app.core.DevActivity2;

public final class ListenerRunnable2 implements Runnable {
    public ListenerRunnable2(DevActivity2 devActivity2) {
        this.devActivity2 = devActivity2;
    }

    @Override
    public final void run() {
        DevActivity.refreshInfo(this.devActivity2.activity);
    }

    private final DevActivity2 devActivity2;
}
