package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.firstElement() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableFirstElement<T> extends RxOptional<T> {
    private final Object source;

    public FlowableFirstElement(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(SingleSource<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(Publisher<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(CompletableSource source) {
        this.source = source;
    }

    public FlowableFirstElement(RxStream<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(RxResult<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(RxOptional<? extends T> source) {
        this.source = source;
    }

    public FlowableFirstElement(ResultSubject<? extends T> source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toObservable(source).firstElement();
    }
}
