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
public final class AwaitOtherOperator<T> extends SingleDelayWithObservable<T> {
    public AwaitOtherOperator(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(CompletableSource source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public AwaitOtherOperator(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
