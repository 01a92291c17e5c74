/*
 * Receives each emitted list and passes it to
 * SetAmountSendToManyGroupActivity.verifyContactsWithAmount. It also passes the activity and the
 * row position fixed at construction; a non-List result fails the cast.
 */
package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;
import safaricom.alpha.bonga.activities.sendToMany.SetAmountSendToManyGroupActivity;

public final class GroupPositionCallback implements Consumer {
    private final SetAmountSendToManyGroupActivity activity;
    private final int position;

    public GroupPositionCallback(SetAmountSendToManyGroupActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void accept(Object result) {
        SetAmountSendToManyGroupActivity.verifyContactsWithAmount(this.activity, this.position, (List) result);
    }
}
