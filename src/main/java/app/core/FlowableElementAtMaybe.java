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
public final class FlowableElementAtMaybe<T> extends RxOptional<T> {
    private final Object source;

    public FlowableElementAtMaybe(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(SingleSource<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(Publisher<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(CompletableSource source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(RxStream<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(RxResult<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(RxOptional<? extends T> source) {
        this.source = source;
    }

    public FlowableElementAtMaybe(ResultSubject<? extends T> source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toObservable(source).firstElement();
    }
}
