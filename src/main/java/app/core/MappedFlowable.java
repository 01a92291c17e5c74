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
public final class MappedFlowable<T, R> extends ObservableMap<T, R> {
    public MappedFlowable(ObservableSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(SingleSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(MaybeSource<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(Publisher<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(CompletableSource source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(RxStream<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(RxResult<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(RxOptional<? extends T> source, Function mapper) {
        super(source, mapper);
    }

    public MappedFlowable(ResultSubject<? extends T> source, Function mapper) {
        super(source, mapper);
    }
}
