/*
 * RxJava action that calls ShareActivity.openDetailAndFinish with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTaskThree implements Action {

    private final ShareActivity firstParam;

    public ShareTaskThree(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish(firstParam);

    }

}
