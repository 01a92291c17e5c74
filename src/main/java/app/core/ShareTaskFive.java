/*
 * RxJava action that calls ShareActivity.openDetailAndFinish4 with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTaskFive implements Action {

    private final ShareActivity firstParam;

    public ShareTaskFive(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish4(firstParam);

    }

}
