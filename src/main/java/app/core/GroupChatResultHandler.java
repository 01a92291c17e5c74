/*
 * Mapping function bound to one GroupChatDetailFragment; each Bindings.Binding received goes with
 * the fragment to GroupChatDetailFragment.handleAction, whose result is returned, exceptions
 * included.
 */
package app.core;

import safaricom.alpha.bonga.fragments.GroupChatDetailFragment;

public final class GroupChatResultHandler implements Function2 {
    private final GroupChatDetailFragment fragment;

    public GroupChatResultHandler(GroupChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return GroupChatDetailFragment.handleAction(this.fragment, (Bindings.Binding) obj);
    }
}
