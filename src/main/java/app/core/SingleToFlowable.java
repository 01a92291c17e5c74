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
public final class SingleToFlowable<T> extends SingleToObservable<T> {
    public SingleToFlowable(ObservableSource<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(SingleSource<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(MaybeSource<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(Publisher<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(CompletableSource source) {
        super(source);
    }

    public SingleToFlowable(RxStream<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(RxResult<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(RxOptional<? extends T> source) {
        super(source);
    }

    public SingleToFlowable(ResultSubject<? extends T> source) {
        super(source);
    }
}
