/*
 * Shared stateless Rx consumer that casts each value to Throwable and hands it to
 * InviteActivity.logInviteError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.InviteActivity;

public final class InviteErrorConsumer implements Consumer {
	public static final InviteErrorConsumer INSTANCE = new InviteErrorConsumer();
	
	@Override
	public final void accept(Object obj) {
		InviteActivity.logInviteError((Throwable) obj);
	}
}
