/*
 * Consumer bound to one GroupsListFragment; each emitted List is passed with that fragment to
 * GroupsListFragment.updateGroups, so the latest emission is what gets applied.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.GroupsListFragment;

public final class GroupsListUpdater implements Consumer {
    private final GroupsListFragment fragment;

    public GroupsListUpdater(GroupsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        GroupsListFragment.updateGroups(this.fragment, (List) obj);
    }
}
