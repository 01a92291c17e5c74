/*
 * Rx Action that captures a TransactionActivity; each run calls
 * TransactionActivity.logContactNotFound on it, and receives no value because Action carries none.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.TransactionActivity;

public final class TransactionCompleteAction implements Action {
	private final TransactionActivity activity;
	
	public TransactionCompleteAction(TransactionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		TransactionActivity.logContactNotFound(this.activity);
	}
}
