/*
 * Package-private consumer that pairs a captured ShowInvitedContacts and Invites with each emitted
 * List for bindInvitedMembers; InvitesLoadConsumer builds one for each Invites response it
 * receives.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;
import safaricom.alpha.bonga.models.api_responses.Invites;

final class InvitesDataConsumer implements Consumer {
	private final ShowInvitedContacts contacts;
	private final Invites invites;
	
	public InvitesDataConsumer(ShowInvitedContacts showInvitedContacts, Invites invites2) {
		this.contacts = showInvitedContacts;
		this.invites = invites2;
	}
	
	@Override
	public final void accept(Object obj) {
		ShowInvitedContacts.bindInvitedMembers(this.contacts, this.invites, (List) obj);
	}
}
