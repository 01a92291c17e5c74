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
public final class BoundedResult<T> extends SingleDelayWithObservable<T> {
    public BoundedResult(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(CompletableSource source, Object other) {
        super(source, other);
    }

    public BoundedResult(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public BoundedResult(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
