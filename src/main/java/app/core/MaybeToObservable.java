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
public final class MaybeToObservable<T> extends SingleToObservable<T> {
    public MaybeToObservable(ObservableSource<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(SingleSource<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(MaybeSource<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(Publisher<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(CompletableSource source) {
        super(source);
    }

    public MaybeToObservable(RxStream<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(RxResult<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(RxOptional<? extends T> source) {
        super(source);
    }

    public MaybeToObservable(ResultSubject<? extends T> source) {
        super(source);
    }
}
