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
public final class ErrorHookResult<T> extends SingleDoOnError<T> {
    public ErrorHookResult(ObservableSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(SingleSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(MaybeSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(Publisher<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(CompletableSource source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(RxStream<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(RxResult<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(RxOptional<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHookResult(ResultSubject<? extends T> source, Consumer onError) {
        super(source, onError);
    }
}
