/*
 * Click listener that holds one ChatDetailFragment and, on any click, passes that fragment to
 * ChatDetailFragment.collapseMenuAction; the view is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailMenuClickListener implements View.OnClickListener {
    private final ChatDetailFragment fragment;

    public ChatDetailMenuClickListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChatDetailFragment.collapseMenuAction(this.fragment);
    }
}
