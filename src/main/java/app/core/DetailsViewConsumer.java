/*
 * Rx consumer that casts each emitted item to MessageDetails and passes it to the wrapped view's
 * showDetails; any other item type throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class DetailsViewConsumer implements Consumer {
    private final TransactionView view;

    @Override
    public final void accept(Object obj) {
        this.view.showDetails((MessageDetails) obj);
    }

    public DetailsViewConsumer(TransactionView transactionView) {
        this.view = transactionView;
    }
}
