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
public final class FlattenOperator<T, R> extends SingleFlatMap<T, R> {
    public FlattenOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public FlattenOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
