/*
 * RxJava action that calls ShareActivity.openDetailAndFinish5 with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTaskSeven implements Action {

    private final ShareActivity firstParam;

    public ShareTaskSeven(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish5(firstParam);

    }

}
