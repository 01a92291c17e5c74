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
public final class SingleMapper<T> extends SingleDoAfterSuccess<T> {
    public SingleMapper(ObservableSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(SingleSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(MaybeSource<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(Publisher<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(CompletableSource source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(RxStream<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(RxResult<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(RxOptional<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }

    public SingleMapper(ResultSubject<? extends T> source, Consumer consumer) {
        super(source, consumer);
    }
}
