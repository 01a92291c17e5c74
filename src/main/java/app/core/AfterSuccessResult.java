package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * RxJava's Single.doAfterSuccess(onAfterSuccess) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class AfterSuccessResult<T> extends SingleDoAfterSuccess<T> {
    public AfterSuccessResult(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public AfterSuccessResult(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
