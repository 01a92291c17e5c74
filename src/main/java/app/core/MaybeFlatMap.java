package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * RxJava's Maybe.flatMap(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeFlatMap<T, R> extends MaybeFlatten<T, R> {
    public MaybeFlatMap(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MaybeFlatMap(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
