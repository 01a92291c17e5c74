package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChainedResult<T, R> extends SingleMap<T, R> {
    public ChainedResult(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ChainedResult(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
