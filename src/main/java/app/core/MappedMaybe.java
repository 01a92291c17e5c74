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
public final class MappedMaybe<T, R> extends MaybeMap<T, R> {
    public MappedMaybe(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedMaybe(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
