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
public final class MaybeToObservable<T> extends RxStream<T> {
    private final Object source;

    public MaybeToObservable(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(Publisher<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(CompletableSource source) {
        this.source = source;
    }

    public MaybeToObservable(RxStream<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(RxResult<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(RxOptional<? extends T> source) {
        this.source = source;
    }

    public MaybeToObservable(ResultSubject<? extends T> source) {
        this.source = source;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source);
    }
}
