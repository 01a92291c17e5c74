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
public final class ObservableAdapter<T> extends SingleToObservable<T> {
    public ObservableAdapter(ObservableSource<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(SingleSource<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(MaybeSource<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(Publisher<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(CompletableSource source) {
        super(source);
    }

    public ObservableAdapter(RxStream<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(RxResult<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(RxOptional<? extends T> source) {
        super(source);
    }

    public ObservableAdapter(ResultSubject<? extends T> source) {
        super(source);
    }
}
