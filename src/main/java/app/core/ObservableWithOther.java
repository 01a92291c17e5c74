package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.Completable.andThen(source): subscribes to the source once other completes under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableWithOther<T> extends MaybeDelayWithCompletable<T> {
    public ObservableWithOther(ObservableSource<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(SingleSource<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(MaybeSource<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(Publisher<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(CompletableSource source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(RxStream<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(RxResult<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(RxOptional<? extends T> source, Object other) {
        super(source, other);
    }

    public ObservableWithOther(ResultSubject<? extends T> source, Object other) {
        super(source, other);
    }
}
