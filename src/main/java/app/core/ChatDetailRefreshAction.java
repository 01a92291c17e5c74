/*
 * Shared stateless Action whose run simply calls ChatDetailFragment.logMessageDeleted, with no
 * arguments.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailRefreshAction implements Action {
    public static final ChatDetailRefreshAction INSTANCE = new ChatDetailRefreshAction();

    @Override
    public final void run() {
        ChatDetailFragment.logMessageDeleted();
    }
}
