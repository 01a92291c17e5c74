package app.core;

import java.util.List;

import app.core.lY;
import safaricom.alpha.bonga.activities.sendToMany.SetAmountSendToManyGroupActivity;

/**
 * Forwards the callback result to SetAmountSendToManyGroupActivity.verifyContacts; the result must
 * be a List or the cast throws.
 */
public final class GroupListCallback implements lY {
    private final SetAmountSendToManyGroupActivity activity;

    public GroupListCallback(SetAmountSendToManyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void ॱ(Object result) {
        SetAmountSendToManyGroupActivity.verifyContacts(this.activity, (List) result);
    }
}
