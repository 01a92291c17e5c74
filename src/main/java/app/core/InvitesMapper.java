/*
 * Function2 that captures one Invites response and turns each MessageRecord it receives into the
 * result of ShowInvitedContacts.toInvitedMember for that response.
 */
package app.core;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;
import safaricom.alpha.bonga.models.api_responses.Invites;

public final class InvitesMapper implements Function2 {
	private final Invites invites;
	
	public InvitesMapper(Invites invites2) {
		this.invites = invites2;
	}
	
	@Override
	public final Object apply(Object obj) {
		return ShowInvitedContacts.toInvitedMember(this.invites, (MessageRecord) obj);
	}
}
