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
public final class FlatMapSingle<T, R> extends SingleFlatMap<T, R> {
    public FlatMapSingle(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapSingle(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
