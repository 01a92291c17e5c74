package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.firstOrError() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableFirst<T> extends ObservableElementAtSingle<T> {
    public FlowableFirst(ObservableSource<? extends T> source) {
        super(source);
    }

    public FlowableFirst(SingleSource<? extends T> source) {
        super(source);
    }

    public FlowableFirst(MaybeSource<? extends T> source) {
        super(source);
    }

    public FlowableFirst(Publisher<? extends T> source) {
        super(source);
    }

    public FlowableFirst(CompletableSource source) {
        super(source);
    }

    public FlowableFirst(RxStream<? extends T> source) {
        super(source);
    }

    public FlowableFirst(RxResult<? extends T> source) {
        super(source);
    }

    public FlowableFirst(RxOptional<? extends T> source) {
        super(source);
    }

    public FlowableFirst(ResultSubject<? extends T> source) {
        super(source);
    }

    public FlowableFirst(ObservableSource<? extends T> source, Object defaultValue) {
        super(source, defaultValue);
    }
}
