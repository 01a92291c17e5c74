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
public final class ElementToObservable<T> extends SingleToObservable<T> {
    public ElementToObservable(ObservableSource<? extends T> source) {
        super(source);
    }

    public ElementToObservable(SingleSource<? extends T> source) {
        super(source);
    }

    public ElementToObservable(MaybeSource<? extends T> source) {
        super(source);
    }

    public ElementToObservable(Publisher<? extends T> source) {
        super(source);
    }

    public ElementToObservable(CompletableSource source) {
        super(source);
    }

    public ElementToObservable(RxStream<? extends T> source) {
        super(source);
    }

    public ElementToObservable(RxResult<? extends T> source) {
        super(source);
    }

    public ElementToObservable(RxOptional<? extends T> source) {
        super(source);
    }

    public ElementToObservable(ResultSubject<? extends T> source) {
        super(source);
    }
}
