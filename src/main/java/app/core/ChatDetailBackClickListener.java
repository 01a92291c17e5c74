/*
 * Click listener that holds one ChatDetailFragment and, on any click, passes that fragment to
 * ChatDetailFragment.onRequestMoneySelected; the clicked view is ignored.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailBackClickListener implements View.OnClickListener {
    private final ChatDetailFragment fragment;

    public ChatDetailBackClickListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ChatDetailFragment.onRequestMoneySelected(this.fragment);
    }
}
