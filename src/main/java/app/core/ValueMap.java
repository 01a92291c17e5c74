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
public final class ValueMap<T, R> extends SingleMap<T, R> {
    public ValueMap(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ValueMap(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
