/*
 * Pull-to-refresh handler that shows the refresh indicator, then starts an application contacts
 * sync with a ContactsRefreshCallback, so the indicator turns off when the sync reports
 * completion.
 */
package app.core;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class ContactsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    ContactsFragment contactsFragment;

    ContactsRefreshListener(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public final void onRefresh() {
        this.contactsFragment.refreshLayout.setRefreshing(true);
        BongaApplication.getInstance().performContactsSync(new ContactsRefreshCallback(this));
    }
}
