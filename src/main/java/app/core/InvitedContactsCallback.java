/*
 * Swipe-refresh listener for a ShowInvitedContacts screen: each refresh gesture calls the static
 * ShowInvitedContacts.reloadInvites with the instance captured at construction.
 */
package app.core;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;

public final class InvitedContactsCallback implements SwipeRefreshLayout.OnRefreshListener {
	private final ShowInvitedContacts contacts;
	
	public InvitedContactsCallback(ShowInvitedContacts showInvitedContacts) {
		this.contacts = showInvitedContacts;
	}
	
	@Override
	public final void onRefresh() {
		ShowInvitedContacts.reloadInvites(this.contacts);
	}
}
