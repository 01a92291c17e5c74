package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MapSingle<T, R> extends SingleMap<T, R> {
    public MapSingle(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapSingle(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
