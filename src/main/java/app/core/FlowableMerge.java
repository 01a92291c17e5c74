package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.delaySubscription(SingleSource other) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableMerge<T> extends SingleDelayWithSingle<T> {
    public FlowableMerge(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(CompletableSource source, Object other) {
        super(source, other);
    }

    public FlowableMerge(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public FlowableMerge(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
