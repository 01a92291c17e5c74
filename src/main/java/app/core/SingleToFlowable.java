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
public final class SingleToFlowable<T> extends RxStream<T> {
    private final Object source;

    public SingleToFlowable(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(SingleSource<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(Publisher<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(CompletableSource source) {
        this.source = source;
    }

    public SingleToFlowable(RxStream<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(RxResult<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(RxOptional<? extends T> source) {
        this.source = source;
    }

    public SingleToFlowable(ResultSubject<? extends T> source) {
        this.source = source;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source);
    }
}
