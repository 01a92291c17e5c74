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
public final class MappedAsyncCall<T, R> extends RxResult<R> {
    private final Object source;
    private final Function mapper;

    public MappedAsyncCall(ObservableSource<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(SingleSource<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(MaybeSource<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(Publisher<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(CompletableSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(RxStream<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(RxResult<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(RxOptional<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    public MappedAsyncCall(ResultSubject<? extends T> source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Single<R> chain() {
        return RxSources.<T>toSingle(source).map(mapper);
    }
}
