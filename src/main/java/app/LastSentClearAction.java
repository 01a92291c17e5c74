package app;

import io.reactivex.functions.Action;

import safaricom.alpha.bonga.dev_tools.DevActivity;

/**
 * No sent message: the dev screen shows "Last Sent: N/A".
 */
public final class LastSentClearAction implements Action {
    private final DevActivity activity;

    public LastSentClearAction(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DevActivity.clearLastSent(this.activity);
    }
}
