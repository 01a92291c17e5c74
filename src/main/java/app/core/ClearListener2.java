/*
 * An RxJava Action that, when run, passes its stored DevActivity to DevActivity.clearLastSent.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class ClearListener2 implements Action {
    public ClearListener2(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DevActivity.clearLastSent(this.activity);
    }

    private final DevActivity activity;
}
