package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.delaySubscription(other): subscribes to the source once other signals under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class TakeUntilOperator<T> extends SingleDelayWithObservable<T> {
    public TakeUntilOperator(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(CompletableSource source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilOperator(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
