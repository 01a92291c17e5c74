/*
 * Result-code listener bound to one GroupChatDetailFragment; each int code it receives is passed
 * with that fragment to GroupChatDetailFragment.replyToMessage.
 */
package app.core;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatIndexHandler implements ResultCodeListener {
    private final GroupChatDetailFragment fragment;

    public GroupChatIndexHandler(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResultCode(int i) {
        GroupChatDetailFragment.replyToMessage(this.fragment, i);
    }
}
