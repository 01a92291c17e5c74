/*
 * RxJava action that calls ShareActivity.openDetailAndFinish2 with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTask implements Action {

    private final ShareActivity firstParam;

    public ShareTask(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish2(firstParam);

    }

}
