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
public final class DoOnSuccessOperator<T> extends SingleDoOnSuccess<T> {
    public DoOnSuccessOperator(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoOnSuccessOperator(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
