package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.flatMap(mapper) under the name the code uses (the group chat's action handlers
 * return an ObservableSource per action, as the one-to-one chat's flatMap does); the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MappedObservable<T, R> extends ObservableFlatMap<T, R> {
    public MappedObservable(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedObservable(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
