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
public final class ObservableCallable<T> extends SingleToObservable<T> {
    public ObservableCallable(ObservableSource<? extends T> source) {
        super(source);
    }

    public ObservableCallable(SingleSource<? extends T> source) {
        super(source);
    }

    public ObservableCallable(MaybeSource<? extends T> source) {
        super(source);
    }

    public ObservableCallable(Publisher<? extends T> source) {
        super(source);
    }

    public ObservableCallable(CompletableSource source) {
        super(source);
    }

    public ObservableCallable(RxStream<? extends T> source) {
        super(source);
    }

    public ObservableCallable(RxResult<? extends T> source) {
        super(source);
    }

    public ObservableCallable(RxOptional<? extends T> source) {
        super(source);
    }

    public ObservableCallable(ResultSubject<? extends T> source) {
        super(source);
    }
}
