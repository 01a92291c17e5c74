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
public final class SingleDoFinally<T> extends DoFinallyOperator<T> {
    public SingleDoFinally(ObservableSource<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(SingleSource<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(MaybeSource<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(Publisher<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(CompletableSource source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(RxStream<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(RxResult<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(RxOptional<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }

    public SingleDoFinally(ResultSubject<? extends T> source, Action onFinally) {
        super(source, onFinally);
    }
}
