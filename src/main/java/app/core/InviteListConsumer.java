/*
 * Rx consumer bound to one InviteActivity; each emitted value is cast to List and passed with that
 * activity to the static populateSelectRecyclerView.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.invite.InviteActivity;

public final class InviteListConsumer implements Consumer {
	private final InviteActivity activity;
	
	public InviteListConsumer(InviteActivity inviteActivity) {
		this.activity = inviteActivity;
	}
	
	@Override
	public final void accept(Object obj) {
		InviteActivity.populateSelectRecyclerView(this.activity, (List) obj);
	}
}
