/*
 * RxJava action that calls ShareActivity.openDetailAndFinish8 with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTaskFour implements Action {

    private final ShareActivity firstParam;

    public ShareTaskFour(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish8(firstParam);

    }

}
