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
public final class SuccessHookResult<T> extends SingleDoOnSuccess<T> {
    public SuccessHookResult(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookResult(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
