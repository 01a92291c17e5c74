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
public final class FlatMapMaybeObservable<T, R> extends ObservableFlatMap<T, R> {
    public FlatMapMaybeObservable(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapMaybeObservable(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
