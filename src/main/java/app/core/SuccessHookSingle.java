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
public final class SuccessHookSingle<T> extends SingleDoOnSuccess<T> {
    public SuccessHookSingle(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessHookSingle(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
