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
public final class FlowableWrapper<T> extends SingleToObservable<T> {
    public FlowableWrapper(ObservableSource<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(SingleSource<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(MaybeSource<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(Publisher<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(CompletableSource source) {
        super(source);
    }

    public FlowableWrapper(RxStream<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(RxResult<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(RxOptional<? extends T> source) {
        super(source);
    }

    public FlowableWrapper(ResultSubject<? extends T> source) {
        super(source);
    }
}
