/*
 * Rx consumer that captures a TransactionActivity and an AttachmentInfo; each emitted value is
 * cast to MessageRecord and passed with both to bindTransaction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.TransactionActivity;

public final class TransactionResultConsumer implements Consumer {
	private final TransactionActivity activity;
	private final AttachmentInfo data;
	
	public TransactionResultConsumer(TransactionActivity activity2, AttachmentInfo attachmentInfo) {
		this.activity = activity2;
		this.data = attachmentInfo;
	}
	
	@Override
	public final void accept(Object obj) {
		TransactionActivity.bindTransaction(this.activity, this.data, (MessageRecord) obj);
	}
}
