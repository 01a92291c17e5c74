/*
 * Shared stateless BiConsumer that ignores its first argument and passes the second, cast to
 * Throwable, to GroupChatDetailFragment.onImageSendError.
 */
package app.core;
import io.reactivex.functions.BiConsumer;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatErrorReporter implements BiConsumer {
    public static final GroupChatErrorReporter INSTANCE = new GroupChatErrorReporter();

    @Override
    public final void accept(Object obj, Object obj2) {
        GroupChatDetailFragment.onImageSendError((Throwable) obj2);
    }
}
