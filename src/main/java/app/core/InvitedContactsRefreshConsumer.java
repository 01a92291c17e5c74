/*
 * Rx consumer that ignores the emitted value and, for each emission, calls
 * InvitedContactsActivity.showInviteError on the activity captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.InvitedContactsActivity;

public final class InvitedContactsRefreshConsumer implements Consumer {
	private final InvitedContactsActivity activity;
	
	public InvitedContactsRefreshConsumer(InvitedContactsActivity invitedContactsActivity) {
		this.activity = invitedContactsActivity;
	}
	
	@Override
	public final void accept(Object obj) {
		InvitedContactsActivity.showInviteError(this.activity);
	}
}
