package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.toMaybe() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MaybeFromSingle<T> extends RxOptional<T> {
    private final Object source;

    public MaybeFromSingle(ObservableSource<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(SingleSource<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(MaybeSource<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(Publisher<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(CompletableSource source) {
        this((Object) source);
    }

    public MaybeFromSingle(RxStream<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(RxResult<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(RxOptional<? extends T> source) {
        this((Object) source);
    }

    public MaybeFromSingle(ResultSubject<? extends T> source) {
        this((Object) source);
    }

    private MaybeFromSingle(Object source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source);
    }
}
