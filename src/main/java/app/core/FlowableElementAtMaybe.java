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
public final class FlowableElementAtMaybe<T> extends ObservableElementAtMaybe<T> {
    public FlowableElementAtMaybe(ObservableSource<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(SingleSource<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(MaybeSource<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(Publisher<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(CompletableSource source) {
        super(source);
    }

    public FlowableElementAtMaybe(RxStream<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(RxResult<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(RxOptional<? extends T> source) {
        super(source);
    }

    public FlowableElementAtMaybe(ResultSubject<? extends T> source) {
        super(source);
    }
}
