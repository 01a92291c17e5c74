/*
 * Rx consumer that casts each item to ExtendedMessageDetails and passes it to the wrapped view's
 * showStatus; other item types throw ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class StatusViewConsumer implements Consumer {
    private final TransactionView view;

    @Override
    public final void accept(Object obj) {
        this.view.showStatus((ExtendedMessageDetails) obj);
    }

    public StatusViewConsumer(TransactionView transactionView) {
        this.view = transactionView;
    }
}
