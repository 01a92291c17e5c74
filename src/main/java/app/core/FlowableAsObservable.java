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
public final class FlowableAsObservable<T> extends SingleToObservable<T> {
    public FlowableAsObservable(ObservableSource<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(SingleSource<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(MaybeSource<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(Publisher<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(CompletableSource source) {
        super(source);
    }

    public FlowableAsObservable(RxStream<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(RxResult<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(RxOptional<? extends T> source) {
        super(source);
    }

    public FlowableAsObservable(ResultSubject<? extends T> source) {
        super(source);
    }
}
