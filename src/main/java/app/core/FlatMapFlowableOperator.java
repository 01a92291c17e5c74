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
public final class FlatMapFlowableOperator<T, R> extends ObservableFlatMap<T, R> {
    public FlatMapFlowableOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapFlowableOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
