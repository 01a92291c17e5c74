/*
 * Consumer bound to one ChatDetailFragment that casts each emitted item to Throwable and passes it
 * with the fragment to ChatDetailFragment.onVideoFileError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailThrowableHandler implements Consumer {
    private final ChatDetailFragment fragment;

    public ChatDetailThrowableHandler(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ChatDetailFragment.onVideoFileError(this.fragment, (Throwable) obj);
    }
}
