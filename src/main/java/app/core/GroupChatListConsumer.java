/*
 * RxJava consumer kept as one shared instance; each emitted value is cast to a List and handed to
 * GroupChatDetailActivity.logList.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public final class GroupChatListConsumer implements Consumer {
    public static final GroupChatListConsumer INSTANCE = new GroupChatListConsumer();

    @Override
    public final void accept(Object obj) {
        GroupChatDetailActivity.logList((List) obj);
    }
}
