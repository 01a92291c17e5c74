/*
 * Shared stateless Function2 that casts its input to List and returns
 * TransactionActivity.toDisplayList of it.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.activities.TransactionActivity;

public final class TransactionListMapper implements Function2 {
	public static final TransactionListMapper INSTANCE = new TransactionListMapper();
	
	@Override
	public final Object apply(Object obj) {
		return TransactionActivity.toDisplayList((List) obj);
	}
}
