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
public final class SuccessPeekOperator<T> extends SingleDoOnSuccess<T> {
    public SuccessPeekOperator(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SuccessPeekOperator(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
