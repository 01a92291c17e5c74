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
public final class FlatMapSingleFlowable<T, R> extends ObservableFlatMap<T, R> {
    public FlatMapSingleFlowable(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingleFlowable(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
