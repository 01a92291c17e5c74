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
public final class SuccessPeekValue<T> extends SingleDoOnSuccess<T> {
    public SuccessPeekValue(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekValue(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
