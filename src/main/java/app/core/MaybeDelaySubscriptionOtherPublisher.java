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
public final class MaybeDelaySubscriptionOtherPublisher<T> extends DelayedSubscriptionMaybe<T> {
    public MaybeDelaySubscriptionOtherPublisher(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(CompletableSource source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public MaybeDelaySubscriptionOtherPublisher(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
