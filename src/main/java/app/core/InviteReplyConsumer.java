/*
 * Rx consumer tied to one InvitedContactsActivity; each emitted value is cast to InviteReply and
 * passed, with that activity, to the static showInviteResult.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.InvitedContactsActivity;
import safaricom.alpha.bonga.models.api_responses.InviteReply;

public final class InviteReplyConsumer implements Consumer {
	private final InvitedContactsActivity activity;
	
	public InviteReplyConsumer(InvitedContactsActivity invitedContactsActivity) {
		this.activity = invitedContactsActivity;
	}
	
	@Override
	public final void accept(Object obj) {
		InvitedContactsActivity.showInviteResult(this.activity, (InviteReply) obj);
	}
}
