/*
 * Runnable that captures an InviteActivity and a message at construction and, on each run, passes
 * both to the static InviteActivity.showRemainingInvitesText.
 */
package app.core;

import safaricom.alpha.bonga.activities.invite.InviteActivity;

public final class InviteRunnable implements Runnable {
	private final InviteActivity activity;
	private final String message;
	
	public InviteRunnable(InviteActivity inviteActivity, String str) {
		this.activity = inviteActivity;
		this.message = str;
	}
	
	@Override
	public final void run() {
		InviteActivity.showRemainingInvitesText(this.activity, this.message);
	}
}
