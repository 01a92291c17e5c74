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
public final class FlatMapStream<T, R> extends SingleFlatMap<T, R> {
    public FlatMapStream(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlatMapStream(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
