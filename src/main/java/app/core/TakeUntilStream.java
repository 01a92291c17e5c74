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
public final class TakeUntilStream<T> extends SingleDelayWithObservable<T> {
    public TakeUntilStream(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(CompletableSource source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public TakeUntilStream(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
