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
public final class OnErrorOperator<T> extends SingleDoOnError<T> {
    public OnErrorOperator(ObservableSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(SingleSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(MaybeSource<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(Publisher<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(CompletableSource source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(RxStream<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(RxResult<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(RxOptional<? extends T> source, Consumer onError) {
        super(source, onError);
    }

    public OnErrorOperator(ResultSubject<? extends T> source, Consumer onError) {
        super(source, onError);
    }
}
