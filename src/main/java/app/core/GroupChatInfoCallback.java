/*
 * RxJava consumer that casts each value to ChatStateProvider and passes it, with the captured
 * activity, to GroupChatDetailActivity.onChatStateEvent.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatInfoCallback implements Consumer {

    private final GroupChatDetailActivity firstParam;

    public GroupChatInfoCallback(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        GroupChatDetailActivity.onChatStateEvent(firstParam, (ChatStateProvider) obj);

    }

}
