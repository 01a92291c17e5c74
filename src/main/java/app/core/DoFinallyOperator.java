/*
 * Stores a source of any supported Rx type with a finally action and does nothing until chain() is
 * called. Then RxSources converts the source to a Single, which is wrapped with Single.doFinally
 * so the action runs once per subscription after success, error or disposal.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Action;

/**
 * RxJava's Single.doFinally(onFinally) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DoFinallyOperator<T> extends RxResult<T> {
    // Kept as Object so every overload shares one field; whether the source converts is only
    // checked by RxSources.toSingle when chain runs.
    private final Object source;
    private final Action onFinally;

    public DoFinallyOperator(ObservableSource<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(SingleSource<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(MaybeSource<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(Publisher<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(CompletableSource source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(RxStream<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(RxResult<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(RxOptional<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    public DoFinallyOperator(ResultSubject<? extends T> source, Action onFinally) {
        this((Object) source, onFinally);
    }

    // The Object cast in each public constructor makes its this(...) call resolve here; without it
    // the call would pick the same public overload and fail to compile as a recursive constructor
    // call.
    private DoFinallyOperator(Object source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).doFinally(onFinally);
    }
}
