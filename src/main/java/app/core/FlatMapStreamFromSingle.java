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
public final class FlatMapStreamFromSingle<T, R> extends ObservableFlatMap<T, R> {
    public FlatMapStreamFromSingle(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStreamFromSingle(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
