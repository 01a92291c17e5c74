package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;

/**
 * RxJava's Observable.toObservable() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleToObservable<T> extends RxStream<T> {
    private final Object source;

    public SingleToObservable(ObservableSource<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(SingleSource<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(MaybeSource<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(Publisher<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(CompletableSource source) {
        this((Object) source);
    }

    public SingleToObservable(RxStream<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(RxResult<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(RxOptional<? extends T> source) {
        this((Object) source);
    }

    public SingleToObservable(ResultSubject<? extends T> source) {
        this((Object) source);
    }

    private SingleToObservable(Object source) {
        this.source = source;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source);
    }
}
