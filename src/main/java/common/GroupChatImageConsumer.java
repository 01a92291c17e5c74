package common;

import io.reactivex.functions.BiConsumer;

import app.core.Logger2;

/**
 * The end of an image send from the group chat: a failure is logged (the row shows it as failed).
 */
public final class GroupChatImageConsumer implements BiConsumer<Object, Throwable> {
    public static final GroupChatImageConsumer INSTANCE = new GroupChatImageConsumer();

    private GroupChatImageConsumer() {
    }

    @Override
    public void accept(Object sent, Throwable error) {
        if (error != null) {
            Logger2.log(error, "group image send failed");
        }
    }
}
