/*
 * RxJava action that calls OthersProfileActivity.logPartnerNotFound with the activity captured at
 * construction each time it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.OthersProfileActivity;

public final class OthersProfileExecuteAction implements Action {

    private final OthersProfileActivity firstParam;

    public OthersProfileExecuteAction(OthersProfileActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        OthersProfileActivity.logPartnerNotFound(firstParam);

    }

}
