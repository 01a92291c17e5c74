package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's Observable.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MappedStream<T, R> extends ObservableMap<T, R> {
    public MappedStream(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedStream(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
