/*
 * Receives a list from an RxJava stream and hands it to
 * SetAmountSendToManyGroupActivity.verifyContacts, together with the activity captured at
 * construction. A non-List result fails the cast with ClassCastException.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.activities.sendToMany.SetAmountSendToManyGroupActivity;

public final class GroupListCallback implements Consumer {
    private final SetAmountSendToManyGroupActivity activity;

    public GroupListCallback(SetAmountSendToManyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        SetAmountSendToManyGroupActivity.verifyContacts(this.activity, (List) result);
    }
}
