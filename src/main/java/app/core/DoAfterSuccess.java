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
public final class DoAfterSuccess<T> extends SingleDoAfterSuccess<T> {
    public DoAfterSuccess(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public DoAfterSuccess(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
