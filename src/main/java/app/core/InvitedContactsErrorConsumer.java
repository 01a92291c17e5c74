/*
 * Shared stateless error consumer that casts each value to Throwable and passes it to
 * ShowInvitedContacts.logInvitesError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;

public final class InvitedContactsErrorConsumer implements Consumer {
	public static final InvitedContactsErrorConsumer INSTANCE = new InvitedContactsErrorConsumer();
	
	@Override
	public final void accept(Object obj) {
		ShowInvitedContacts.logInvitesError((Throwable) obj);
	}
}
