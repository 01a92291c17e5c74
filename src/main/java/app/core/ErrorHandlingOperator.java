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
public final class ErrorHandlingOperator<T> extends SingleDoOnError<T> {
    public ErrorHandlingOperator(ObservableSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(SingleSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(MaybeSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(Publisher<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(CompletableSource source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(RxStream<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(RxResult<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(RxOptional<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorHandlingOperator(ResultSubject<? extends T> source, Consumer onError) {
        super(source, onError);
    }
}
