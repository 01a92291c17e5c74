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
public final class ObservableWrapper<T> extends SingleToObservable<T> {
    public ObservableWrapper(ObservableSource<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(SingleSource<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(MaybeSource<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(Publisher<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(CompletableSource source) {
        super(source);
    }

    public ObservableWrapper(RxStream<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(RxResult<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(RxOptional<? extends T> source) {
        super(source);
    }

    public ObservableWrapper(ResultSubject<? extends T> source) {
        super(source);
    }
}
