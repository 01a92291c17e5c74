/*
 * Completion callback reached through a ContactsRefreshListener; when a sync completes it stops
 * that listener's fragment refresh spinner.
 */
package app.core;

final class ContactsRefreshCallback implements CompletionListener {
    private final ContactsRefreshListener listener;

    public ContactsRefreshCallback(ContactsRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        this.listener.contactsFragment.refreshLayout.setRefreshing(false);
    }
}
