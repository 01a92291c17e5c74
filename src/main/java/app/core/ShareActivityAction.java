/*
 * RxJava Action that, when run, calls ShareActivity.openDetailAndFinish6 on the captured activity.
 * It takes no value from the stream.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareActivityAction implements Action {
    private final ShareActivity activity;

    public ShareActivityAction(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void run() {
        ShareActivity.openDetailAndFinish6(this.activity);
    }
}
