package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

/**
 * Action that calls logGroupNotFound on the captured activity when it is run.
 */
public final class GroupChatTask2 implements Action {

    private final GroupChatDetailActivity firstParam;

    public GroupChatTask2(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        GroupChatDetailActivity.logGroupNotFound(firstParam);

    }

}
