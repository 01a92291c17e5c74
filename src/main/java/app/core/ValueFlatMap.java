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
public final class ValueFlatMap<T, R> extends SingleFlatMap<T, R> {
    public ValueFlatMap(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueFlatMap(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
