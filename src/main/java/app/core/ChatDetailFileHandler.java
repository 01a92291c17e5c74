/*
 * Consumer bound to one ChatDetailFragment that passes each emitted item, which must be a File
 * because it is cast, with the fragment to ChatDetailFragment.openMediaCaption.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.io.File;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailFileHandler implements Consumer {
    private final ChatDetailFragment fragment;

    public ChatDetailFileHandler(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ChatDetailFragment.openMediaCaption(this.fragment, (File) obj);
    }
}
