/*
 * The public constructors only pick an overload by the source's static type, cast the source to
 * Object and let the private constructor store it with other untouched. Both are converted only
 * when chain() runs, each into a Single through RxSources.toSingle.
 */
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
public class SingleDelayWithSingle<T> extends RxResult<T> {
    private final Object source;
    // Untyped, so only RxSources.toSingle in chain() gives it meaning.
    private final Object other;

    public SingleDelayWithSingle(ObservableSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(SingleSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(MaybeSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(Publisher<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(CompletableSource source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(RxStream<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(RxResult<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(RxOptional<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithSingle(ResultSubject<? extends T> source, Object other) {
        this((Object) source, other);
    }

    // All nine public constructors delegate here, so the stored source never keeps its
    // compile-time type.
    private SingleDelayWithSingle(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Single<T> chain() {
        // RxJava subscribes to the source only after other succeeds and drops other's value. If
        // other errors, that error is emitted and the source is never subscribed.
        return RxSources.<T>toSingle(source).delaySubscription(RxSources.toSingle(other));
    }
}
