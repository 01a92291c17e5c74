package common;

import app.core.ResultCodeListener;
import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

/**
 * A swiped message row (its adapter position) opens the reply input for that message.
 */
public final class SwipeReplyListener implements ResultCodeListener {
    private final GroupChatDetailFragment fragment;

    public SwipeReplyListener(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResultCode(int position) {
        GroupChatDetailFragment.replyToMessage(fragment, position);
    }
}
