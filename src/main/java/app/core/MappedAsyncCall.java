package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * RxJava's Single.flatMap(mapper) under the name the code uses: it subscribes to the source the mapper
 * returns (MessageMapper: sendStanza's Observable) and hands on its first value (the sent stanza); the
 * source may be any Rx type (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MappedAsyncCall<T, R> extends SingleFlatMap<T, R> {
    public MappedAsyncCall(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedAsyncCall(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
