/*
 * Adapts a source of any Rx type into a Flowable via RxSources.toFlowable and applies the raw
 * mapper to each item, exposing the result as an RxFlow. The public constructors differ only in
 * the source's static type and all delegate to the private one, which stores source and mapper;
 * nothing is converted until chain() runs.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * RxJava's Flowable.map(mapper) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableMap<T, R> extends RxFlow<R> {
    private final Object source;
    private final Function mapper;

    public FlowableMap(ObservableSource<? extends T> source, Function mapper) {
        // Casting to Object routes the call to the private constructor instead of back into this
        // overload.
        this((Object) source, mapper);
    }

    public FlowableMap(SingleSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(MaybeSource<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(Publisher<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(CompletableSource source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(RxStream<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(RxResult<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(RxOptional<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    public FlowableMap(ResultSubject<? extends T> source, Function mapper) {
        this((Object) source, mapper);
    }

    private FlowableMap(Object source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected Flowable<R> chain() {
        // Each call builds a fresh pipeline, and RxJava's map signals onError if mapper throws or
        // returns null.
        return RxSources.<T>toFlowable(source).map(mapper);
    }
}
