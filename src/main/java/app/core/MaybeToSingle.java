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
public class MaybeToSingle<T> extends RxResult<T> {
    private final Object source;

    public MaybeToSingle(ObservableSource<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(SingleSource<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(MaybeSource<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(Publisher<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(CompletableSource source) {
        this((Object) source);
    }

    public MaybeToSingle(RxStream<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(RxResult<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(RxOptional<? extends T> source) {
        this((Object) source);
    }

    public MaybeToSingle(ResultSubject<? extends T> source) {
        this((Object) source);
    }

    private MaybeToSingle(Object source) {
        this.source = source;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source);
    }
}
