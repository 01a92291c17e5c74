package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.delaySubscription(other): subscribes to the source once other signals under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DelayedSubscriptionMaybe<T> extends RxOptional<T> {
    private final Object source;
    private final Object other;

    public DelayedSubscriptionMaybe(ObservableSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(SingleSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(MaybeSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(Publisher<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(CompletableSource source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(RxStream<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(RxResult<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(RxOptional<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public DelayedSubscriptionMaybe(ResultSubject<? extends T> source, Object other) {
        this((Object) source, other);
    }

    private DelayedSubscriptionMaybe(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source).delaySubscription(RxSources.toFlowable(other));
    }
}
