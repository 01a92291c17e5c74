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
public final class SourceWrapper<T> extends SingleToObservable<T> {
    public SourceWrapper(ObservableSource<? extends T> source) {
        super(source);
    }

    public SourceWrapper(SingleSource<? extends T> source) {
        super(source);
    }

    public SourceWrapper(MaybeSource<? extends T> source) {
        super(source);
    }

    public SourceWrapper(Publisher<? extends T> source) {
        super(source);
    }

    public SourceWrapper(CompletableSource source) {
        super(source);
    }

    public SourceWrapper(RxStream<? extends T> source) {
        super(source);
    }

    public SourceWrapper(RxResult<? extends T> source) {
        super(source);
    }

    public SourceWrapper(RxOptional<? extends T> source) {
        super(source);
    }

    public SourceWrapper(ResultSubject<? extends T> source) {
        super(source);
    }
}
