/*
 * Each public constructor only fixes the static type of its source, casts it to Object and passes
 * it to the private constructor, which stores both values untouched. Nothing is converted or
 * subscribed until chain() runs. There both values go through RxSources: the source becomes a
 * Single and other becomes an Observable.
 */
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
public class SingleDelayWithObservable<T> extends RxResult<T> {
    private final Object source;
    // Untyped, so the compiler checks nothing here; only RxSources.toObservable in chain()
    // interprets it.
    private final Object other;

    public SingleDelayWithObservable(ObservableSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(SingleSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(MaybeSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(Publisher<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(CompletableSource source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(RxStream<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(RxResult<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(RxOptional<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SingleDelayWithObservable(ResultSubject<? extends T> source, Object other) {
        this((Object) source, other);
    }

    private SingleDelayWithObservable(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Single<T> chain() {
        // In RxJava, the source is subscribed when other emits its first item or completes. If
        // other errors first, that error goes downstream and the source is never subscribed.
        return RxSources.<T>toSingle(source).delaySubscription(RxSources.toObservable(other));
    }
}
