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
public final class FlowableFirstElement<T> extends ObservableElementAtMaybe<T> {
    public FlowableFirstElement(ObservableSource<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(SingleSource<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(MaybeSource<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(Publisher<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(CompletableSource source) {
        super(source);
    }

    public FlowableFirstElement(RxStream<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(RxResult<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(RxOptional<? extends T> source) {
        super(source);
    }

    public FlowableFirstElement(ResultSubject<? extends T> source) {
        super(source);
    }
}
