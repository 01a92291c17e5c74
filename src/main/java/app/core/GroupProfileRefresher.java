/*
 * RxJava consumer that disregards the emitted value and calls
 * GroupProfileActivity.finishWithResult on the captured activity once per emission.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileRefresher implements Consumer {
    private final GroupProfileActivity activity;

    public GroupProfileRefresher(GroupProfileActivity groupProfileActivity) {
        this.activity = groupProfileActivity;
    }

    @Override
    public final void accept(Object obj) {
        GroupProfileActivity.finishWithResult(this.activity);
    }
}
