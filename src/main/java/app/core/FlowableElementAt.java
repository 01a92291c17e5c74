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
public final class FlowableElementAt<T> extends ObservableElementAtMaybe<T> {
    public FlowableElementAt(ObservableSource<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(SingleSource<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(MaybeSource<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(Publisher<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(CompletableSource source) {
        super(source);
    }

    public FlowableElementAt(RxStream<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(RxResult<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(RxOptional<? extends T> source) {
        super(source);
    }

    public FlowableElementAt(ResultSubject<? extends T> source) {
        super(source);
    }
}
