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
public final class ValueToStream<T> extends SingleToObservable<T> {
    public ValueToStream(ObservableSource<? extends T> source) {
        super(source);
    }

    public ValueToStream(SingleSource<? extends T> source) {
        super(source);
    }

    public ValueToStream(MaybeSource<? extends T> source) {
        super(source);
    }

    public ValueToStream(Publisher<? extends T> source) {
        super(source);
    }

    public ValueToStream(CompletableSource source) {
        super(source);
    }

    public ValueToStream(RxStream<? extends T> source) {
        super(source);
    }

    public ValueToStream(RxResult<? extends T> source) {
        super(source);
    }

    public ValueToStream(RxOptional<? extends T> source) {
        super(source);
    }

    public ValueToStream(ResultSubject<? extends T> source) {
        super(source);
    }
}
