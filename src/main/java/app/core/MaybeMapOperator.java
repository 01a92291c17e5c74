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
public final class MaybeMapOperator<T, R> extends RxOptional<R> {
    private final Object source;
    private final Function mapper;

    public MaybeMapOperator(ObservableSource<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(SingleSource<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(MaybeSource<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(Publisher<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(CompletableSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(RxStream<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(RxResult<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(RxOptional<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MaybeMapOperator(ResultSubject<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Maybe<R> chain() {
        return RxSources.<T>toMaybe(source).map(mapper);
    }
}
