/*
 * Rx consumer that casts each item to MessageRecord and passes it to the wrapped view's
 * showTransaction; other item types throw ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class TransactionViewConsumer implements Consumer {
    private final TransactionView view;

    @Override
    public final void accept(Object obj) {
        this.view.showTransaction((MessageRecord) obj);
    }

    public TransactionViewConsumer(TransactionView transactionView) {
        this.view = transactionView;
    }
}
