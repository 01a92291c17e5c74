/*
 * Every public constructor fixes only the static source type, casts the source to Object and hands
 * it with the consumer to the private constructor. In chain(), RxSources converts the stored
 * source into a Single and doOnError attaches the consumer, so the consumer runs for an error that
 * Single signals.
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
 * RxJava's Single.doOnError(onError) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleDoOnError<T> extends RxResult<T> {
    private final Object source;
    // Raw type, so the compiler does not check its element type against Throwable.
    private final Consumer onError;

    public SingleDoOnError(ObservableSource<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(SingleSource<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(MaybeSource<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(Publisher<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(CompletableSource source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(RxStream<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(RxResult<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(RxOptional<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    public SingleDoOnError(ResultSubject<? extends T> source, Consumer onError) {
        this((Object) source, onError);
    }

    private SingleDoOnError(Object source, Consumer onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    protected Single<T> chain() {
        // Per RxJava, the consumer runs before the error reaches downstream, and success values
        // pass through untouched. If the consumer itself throws, downstream gets a
        // CompositeException holding both errors.
        return RxSources.<T>toSingle(source).doOnError(onError);
    }
}
