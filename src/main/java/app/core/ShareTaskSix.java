/*
 * RxJava action that calls ShareActivity.openDetailAndFinish3 with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTaskSix implements Action {

    private final ShareActivity firstParam;

    public ShareTaskSix(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish3(firstParam);

    }

}
