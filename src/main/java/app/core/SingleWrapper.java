package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.toSingle() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleWrapper<T> extends RxOptional<T> {
    private final Object source;

    public SingleWrapper(ObservableSource<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(SingleSource<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(MaybeSource<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(Publisher<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(CompletableSource source) {
        this.source = source;
    }

    public SingleWrapper(RxStream<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(RxResult<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(RxOptional<? extends T> source) {
        this.source = source;
    }

    public SingleWrapper(ResultSubject<? extends T> source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source);
    }
}
