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
public final class MappedSingle<T, R> extends SingleMap<T, R> {
    public MappedSingle(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedSingle(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
