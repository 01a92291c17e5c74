package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.toSingle() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeAsSingle<T> extends MaybeToSingle<T> {
    public MaybeAsSingle(ObservableSource<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(SingleSource<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(MaybeSource<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(Publisher<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(CompletableSource source) {
        super(source);
    }

    public MaybeAsSingle(RxStream<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(RxResult<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(RxOptional<? extends T> source) {
        super(source);
    }

    public MaybeAsSingle(ResultSubject<? extends T> source) {
        super(source);
    }
}
