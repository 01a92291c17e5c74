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
public final class ConvertOperator<T, R> extends ObservableMap<T, R> {
    public ConvertOperator(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public ConvertOperator(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
