package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * RxJava's Maybe.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MapMaybe<T, R> extends MaybeMap<T, R> {
    public MapMaybe(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapMaybe(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
