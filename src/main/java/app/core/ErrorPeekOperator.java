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
public final class ErrorPeekOperator<T> extends SingleDoOnError<T> {
    public ErrorPeekOperator(ObservableSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(SingleSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(MaybeSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(Publisher<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(CompletableSource source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(RxStream<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(RxResult<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(RxOptional<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public ErrorPeekOperator(ResultSubject<? extends T> source, Consumer onError) {
        super(source, onError);
    }
}
