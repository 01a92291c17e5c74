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
public final class MappedResult<T, R> extends SingleFlatMap<T, R> {
    public MappedResult(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedResult(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
