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
public final class ErrorHookSingle<T> extends SingleDoOnError<T> {
    public ErrorHookSingle(ObservableSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(SingleSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(MaybeSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(Publisher<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(CompletableSource source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(RxStream<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(RxResult<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(RxOptional<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookSingle(ResultSubject<? extends T> source, Consumer onError) {
        super(source, onError);
    }
}
