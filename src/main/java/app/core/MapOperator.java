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
public final class MapOperator<T, R> extends SingleMap<T, R> {
    public MapOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MapOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
