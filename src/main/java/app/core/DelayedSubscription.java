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
public final class DelayedSubscription<T> extends SingleDelayWithObservable<T> {
    public DelayedSubscription(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(CompletableSource source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSubscription(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
