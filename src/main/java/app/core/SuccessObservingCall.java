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
public final class SuccessObservingCall<T> extends SingleDoOnSuccess<T> {
    public SuccessObservingCall(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessObservingCall(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
