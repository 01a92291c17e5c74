/*
 * RxJava consumer that casts each value to ConversationRecord and passes it, with the captured
 * activity, to GroupChatDetailActivity.applyGroupInfo.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatDataCallback implements Consumer {

    private final GroupChatDetailActivity firstParam;

    public GroupChatDataCallback(GroupChatDetailActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        GroupChatDetailActivity.applyGroupInfo(firstParam, (ConversationRecord) obj);

    }

}
