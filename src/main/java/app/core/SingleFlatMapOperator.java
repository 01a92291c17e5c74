package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleFlatMapOperator<T, R> extends SingleFlatMap<T, R> {
    public SingleFlatMapOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public SingleFlatMapOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
