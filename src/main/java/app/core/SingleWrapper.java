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
public final class SingleWrapper<T> extends MaybeFromSingle<T> {
    public SingleWrapper(ObservableSource<? extends T> source) {
        super(source);
    }

    public SingleWrapper(SingleSource<? extends T> source) {
        super(source);
    }

    public SingleWrapper(MaybeSource<? extends T> source) {
        super(source);
    }

    public SingleWrapper(Publisher<? extends T> source) {
        super(source);
    }

    public SingleWrapper(CompletableSource source) {
        super(source);
    }

    public SingleWrapper(RxStream<? extends T> source) {
        super(source);
    }

    public SingleWrapper(RxResult<? extends T> source) {
        super(source);
    }

    public SingleWrapper(RxOptional<? extends T> source) {
        super(source);
    }

    public SingleWrapper(ResultSubject<? extends T> source) {
        super(source);
    }
}
