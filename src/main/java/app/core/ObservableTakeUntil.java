package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;

/**
 * RxJava's Observable.delaySubscription(other) (subscribes to the source once other signals; the payment
 * sends wait for the connection with it, as TakeUntilStream does) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableTakeUntil<T> extends RxStream<T> {
    private final Object source;
    private final Object other;

    public ObservableTakeUntil(ObservableSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(SingleSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(MaybeSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(Publisher<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(CompletableSource source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(RxStream<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(RxResult<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(RxOptional<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public ObservableTakeUntil(ResultSubject<? extends T> source, Object other) {
        this((Object) source, other);
    }

    private ObservableTakeUntil(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source).delaySubscription(RxSources.toObservable(other));
    }
}
