/*
 * Swipe-to-refresh listener bound to one ContactableListFragment; each pull-down gesture passes
 * that fragment to ContactableListFragment.refreshContacts, which handles the rest of the refresh.
 */
package app.core;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import safaricom.alpha.bonga.fragments.ContactableListFragment;

public final class ContactableListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ContactableListFragment fragment;

    public ContactableListRefreshListener(ContactableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ContactableListFragment.refreshContacts(this.fragment);
    }
}
