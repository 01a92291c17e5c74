/*
 * Click listener that captures a TransactionActivity and one MessageRecord and, on each click,
 * passes both to the static TransactionActivity.openChat, whatever view was clicked.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.TransactionActivity;

public final class TransactionClickListener implements View.OnClickListener {
	private final TransactionActivity activity;
	private final MessageRecord transaction;
	
	public TransactionClickListener(TransactionActivity activity2, MessageRecord messageRecord) {
		this.activity = activity2;
		this.transaction = messageRecord;
	}
	
	@Override
	public final void onClick(View view) {
		TransactionActivity.openChat(this.activity, this.transaction);
	}
}
