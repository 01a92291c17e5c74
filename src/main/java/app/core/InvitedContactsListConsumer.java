/*
 * Rx consumer bound to one InvitedContactsActivity; each emitted value is cast to List and passed
 * with that activity to the static inviteContacts method.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.invite.InvitedContactsActivity;

public final class InvitedContactsListConsumer implements Consumer {
	private final InvitedContactsActivity activity;
	
	public InvitedContactsListConsumer(InvitedContactsActivity invitedContactsActivity) {
		this.activity = invitedContactsActivity;
	}
	
	@Override
	public final void accept(Object obj) {
		InvitedContactsActivity.inviteContacts(this.activity, (List) obj);
	}
}
