package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/** Keeps the newest message in view when the chat list changes size (the keyboard opens). */
public final class ChatDetailLayoutListener implements View.OnLayoutChangeListener {
    private final ChatDetailFragment fragment;

    public ChatDetailLayoutListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ChatDetailFragment.onLayoutChanged(fragment, view, left, top, right, bottom);
    }
}
