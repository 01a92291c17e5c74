/*
 * All nine public constructors differ only in the static source type; each casts the source to
 * Object and hands it with the consumer to the private constructor. When chain() runs, RxSources
 * converts the source into a Single and doOnSuccess wraps it with the raw consumer.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * RxJava's Single.doOnSuccess(onSuccess) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleDoOnSuccess<T> extends RxResult<T> {
    private final Object source;
    // Raw Consumer, so its value type is not checked against T at compile time.
    private final Consumer consumer;

    public SingleDoOnSuccess(ObservableSource<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(SingleSource<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(MaybeSource<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(Publisher<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(CompletableSource source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(RxStream<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(RxResult<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(RxOptional<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoOnSuccess(ResultSubject<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    private SingleDoOnSuccess(Object source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected Single<T> chain() {
        // Per RxJava, the consumer sees each success value before downstream does. If it throws,
        // downstream receives that exception as an error instead of the value.
        return RxSources.<T>toSingle(source).doOnSuccess(consumer);
    }
}
