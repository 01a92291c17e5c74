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
public final class SingleToStream<T> extends SingleToObservable<T> {
    public SingleToStream(ObservableSource<? extends T> source) {
        super(source);
    }

    public SingleToStream(SingleSource<? extends T> source) {
        super(source);
    }

    public SingleToStream(MaybeSource<? extends T> source) {
        super(source);
    }

    public SingleToStream(Publisher<? extends T> source) {
        super(source);
    }

    public SingleToStream(CompletableSource source) {
        super(source);
    }

    public SingleToStream(RxStream<? extends T> source) {
        super(source);
    }

    public SingleToStream(RxResult<? extends T> source) {
        super(source);
    }

    public SingleToStream(RxOptional<? extends T> source) {
        super(source);
    }

    public SingleToStream(ResultSubject<? extends T> source) {
        super(source);
    }
}
