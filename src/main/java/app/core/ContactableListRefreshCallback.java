/*
 * Completion listener bound to one ContactableListFragment; when onComplete fires it passes the
 * fragment to ContactableListFragment.hideRefreshing.
 */
package app.core;

import safaricom.alpha.bonga.fragments.ContactableListFragment;

public final class ContactableListRefreshCallback implements CompletionListener {
    private final ContactableListFragment fragment;

    public ContactableListRefreshCallback(ContactableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        ContactableListFragment.hideRefreshing(this.fragment);
    }
}
