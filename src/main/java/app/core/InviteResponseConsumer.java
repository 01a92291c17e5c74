/*
 * Shared stateless consumer that casts each emitted value to Invites and passes it to
 * InviteActivity.logInvitesSent; it keeps no reference to an activity.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.invite.InviteActivity;
import safaricom.alpha.bonga.models.api_responses.Invites;

public final class InviteResponseConsumer implements Consumer {
	public static final InviteResponseConsumer INSTANCE = new InviteResponseConsumer();
	
	@Override
	public final void accept(Object obj) {
		InviteActivity.logInvitesSent((Invites) obj);
	}
}
