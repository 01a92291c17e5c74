/*
 * RxJava consumer that casts each value to a List and passes it, with the captured activity, to
 * GroupProfileActivity.bindMediaItems.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileListCallback implements Consumer {

    private final GroupProfileActivity firstParam;

    public GroupProfileListCallback(GroupProfileActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        GroupProfileActivity.bindMediaItems(firstParam, (List) obj);

    }

}
