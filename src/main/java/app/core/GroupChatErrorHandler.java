/*
 * Shared stateless BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to GroupChatDetailFragment.onVideoSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatErrorHandler implements BiConsumer {
    public static final GroupChatErrorHandler INSTANCE = new GroupChatErrorHandler();

    @Override
    public final void accept(Object obj, Object obj2) {
        GroupChatDetailFragment.onVideoSendError((Throwable) obj2);
    }
}
