package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlatMapOperator<T, R> extends ObservableFlatMap<T, R> {
    public FlatMapOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
