/*
 * The nine public constructors differ only in the static type of the source; each casts it to
 * Object and delegates to the private constructor. The work happens in chain(), where RxSources
 * turns the stored source into a Single and doAfterSuccess attaches the raw consumer.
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
 * RxJava's Single.doAfterSuccess(onAfterSuccess) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleDoAfterSuccess<T> extends RxResult<T> {
    private final Object source;
    // Raw Consumer, so the value type it receives is not checked against T at compile time.
    private final Consumer consumer;

    public SingleDoAfterSuccess(ObservableSource<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(SingleSource<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(MaybeSource<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(Publisher<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(CompletableSource source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(RxStream<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(RxResult<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(RxOptional<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    public SingleDoAfterSuccess(ResultSubject<? extends T> source, Consumer consumer) {
        this((Object) source, consumer);
    }

    private SingleDoAfterSuccess(Object source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected Single<T> chain() {
        // Per RxJava, the consumer sees each success value only after it has been delivered
        // downstream, so downstream code runs first. An exception thrown by the consumer cannot
        // change the result that was already delivered.
        return RxSources.<T>toSingle(source).doAfterSuccess(consumer);
    }
}
