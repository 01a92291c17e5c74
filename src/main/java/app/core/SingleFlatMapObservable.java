/*
 * Each public constructor only fixes the source's static type, casts it to Object and passes it to
 * the private constructor. chain() converts the stored source into a Single through RxSources. On
 * success it hands the value to the raw mapper, and RxSources turns the mapper's result into the
 * Observable that is emitted. The class extends RxStream rather than RxResult, so it can emit many
 * items.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.flatMapObservable(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleFlatMapObservable<T, R> extends RxStream<R> {
    private final Object source;
    // Raw Function; its return value goes through RxSources.toObservable, so it need not already
    // be an Observable.
    private final Function mapper;

    public SingleFlatMapObservable(ObservableSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public SingleFlatMapObservable(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private SingleFlatMapObservable(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Observable<R> chain() {
        // Per RxJava, if the source fails or the mapper throws, the Observable ends with that
        // error. Otherwise it mirrors the mapped Observable's items and completion.
        return RxSources.<T>toSingle(source).flatMapObservable(value -> RxSources.<R>toObservable(mapper.apply(value)));
    }
}
