package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * RxJava's Maybe.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeMapOperator<T, R> extends MaybeMap<T, R> {
    public MaybeMapOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeMapOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
