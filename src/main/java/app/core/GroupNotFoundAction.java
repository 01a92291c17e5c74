/*
 * RxJava action that calls GroupChatDetailActivity.logGroupNotFound with the activity captured at
 * construction each time it runs.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupNotFoundAction implements Action {

    private final GroupChatDetailActivity firstParam;

    public GroupNotFoundAction(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        GroupChatDetailActivity.logGroupNotFound(firstParam);

    }

}
