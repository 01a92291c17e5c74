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
public final class SingleObserver<T> extends SingleDoOnSuccess<T> {
    public SingleObserver(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleObserver(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
