/*
 * RxJava action that calls ShareActivity.openDetailAndFinish7 with the activity captured at
 * construction when it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareTaskTwo implements Action {

    private final ShareActivity firstParam;

    public ShareTaskTwo(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        ShareActivity.openDetailAndFinish7(firstParam);

    }

}
