package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.delaySubscription(SingleSource other) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DelayedSingle<T> extends SingleDelayWithSingle<T> {
    public DelayedSingle(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(CompletableSource source, Object other) {
        super(source, other);
    }

    public DelayedSingle(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public DelayedSingle(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
