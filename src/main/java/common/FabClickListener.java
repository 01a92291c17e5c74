package common;

import android.view.View;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

/**
 * The group chat's FAB: the current action fragment (text, reply, shared transaction) sends.
 */
public final class FabClickListener implements View.OnClickListener {
    private final GroupChatDetailFragment fragment;

    public FabClickListener(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GroupChatDetailFragment.resetChatAction(fragment);
    }
}
