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
public final class DoOnSuccessOperator<T> extends RxResult<T> {
    private final Object source;
    private final Consumer consumer;

    public DoOnSuccessOperator(ObservableSource<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(SingleSource<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(MaybeSource<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(Publisher<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(CompletableSource source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(RxStream<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(RxResult<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(RxOptional<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    public DoOnSuccessOperator(ResultSubject<? extends T> source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).doOnSuccess(consumer);
    }
}
