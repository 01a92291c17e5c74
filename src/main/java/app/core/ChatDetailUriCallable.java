/*
 * Callable holding a ChatDetailFragment and a Uri fixed at construction; each call() runs
 * ChatDetailFragment.copyUriToFile with both and returns its result on whichever thread invokes
 * call().
 */
package app.core;

import android.net.Uri;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailUriCallable implements Callable {
    private final ChatDetailFragment fragment;
    private final Uri uri;

    public ChatDetailUriCallable(ChatDetailFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final Object call() {
        return ChatDetailFragment.copyUriToFile(this.fragment, this.uri);
    }
}
