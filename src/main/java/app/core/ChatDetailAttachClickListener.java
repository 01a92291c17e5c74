/*
 * Click listener that holds one ChatDetailFragment and, on any click, passes that fragment to
 * ChatDetailFragment.refreshChatActionFragment; the clicked view is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailAttachClickListener implements View.OnClickListener {
    private final ChatDetailFragment fragment;

    public ChatDetailAttachClickListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChatDetailFragment.refreshChatActionFragment(this.fragment);
    }
}
