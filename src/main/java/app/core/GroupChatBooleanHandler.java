/*
 * Mapping function bound to one GroupChatDetailFragment; each Boolean it receives goes with the
 * fragment to GroupChatDetailFragment.typingStatusFor, whose result is returned.
 */
package app.core;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatBooleanHandler implements Function2 {
    private final GroupChatDetailFragment fragment;

    public GroupChatBooleanHandler(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        return GroupChatDetailFragment.typingStatusFor(this.fragment, (Boolean) obj);
    }
}
