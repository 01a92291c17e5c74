/*
 * Callable that returns GroupChatDetailActivity.getChatJid for the captured activity, which puts
 * off that lookup until call() runs.
 */
package app.core;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatCallable implements Callable {

    private final GroupChatDetailActivity firstParam;

    public GroupChatCallable(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final Object call() {

        return GroupChatDetailActivity.getChatJid(firstParam);

    }

}
