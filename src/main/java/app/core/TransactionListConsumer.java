/*
 * Rx consumer bound to one TransactionActivity; each emitted value is cast to List and passed with
 * that activity to showTransactions.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.TransactionActivity;

public final class TransactionListConsumer implements Consumer {
	private final TransactionActivity activity;
	
	public TransactionListConsumer(TransactionActivity activity2) {
		this.activity = activity2;
	}
	
	@Override
	public final void accept(Object obj) {
		TransactionActivity.showTransactions(this.activity, (List) obj);
	}
}
