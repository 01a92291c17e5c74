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
public final class StreamFlow<T> extends SingleToObservable<T> {
    public StreamFlow(ObservableSource<? extends T> source) {
        super(source);
    }

    public StreamFlow(SingleSource<? extends T> source) {
        super(source);
    }

    public StreamFlow(MaybeSource<? extends T> source) {
        super(source);
    }

    public StreamFlow(Publisher<? extends T> source) {
        super(source);
    }

    public StreamFlow(CompletableSource source) {
        super(source);
    }

    public StreamFlow(RxStream<? extends T> source) {
        super(source);
    }

    public StreamFlow(RxResult<? extends T> source) {
        super(source);
    }

    public StreamFlow(RxOptional<? extends T> source) {
        super(source);
    }

    public StreamFlow(ResultSubject<? extends T> source) {
        super(source);
    }
}
