/*
 * Maps each PIN-confirmed request in a stream to the stream of its pay-in call. One shared
 * instance serves every caller and holds no state.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** The PIN-confirmed pay-in request, sent (PayInDialog.processTransaction) and its response emitted. */
final class ProcessTransactionMapper implements Function<Object, ObservableSource<Object>> {
    public static final ProcessTransactionMapper INSTANCE = new ProcessTransactionMapper();

    private ProcessTransactionMapper() {
    }

    @Override
    public ObservableSource<Object> apply(Object request) {
        // Anything but a PaymentRequest fails the cast. The Single becomes an Observable so the
        // result fits ObservableSource.
        return Single.wrap((io.reactivex.SingleSource<Object>) PayInDialog.processTransaction((PaymentRequest) request)).toObservable();
    }
}
