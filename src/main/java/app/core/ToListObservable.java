package app.core;

import java.util.List;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Observable.toList(), as a Maybe, under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ToListObservable<T> extends RxOptional<List<T>> {
    private final Object source;

    public ToListObservable(ObservableSource<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(SingleSource<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(MaybeSource<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(Publisher<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(CompletableSource source) {
        this((Object) source);
    }

    public ToListObservable(RxStream<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(RxResult<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(RxOptional<? extends T> source) {
        this((Object) source);
    }

    public ToListObservable(ResultSubject<? extends T> source) {
        this((Object) source);
    }

    private ToListObservable(Object source) {
        this.source = source;
    }

    @Override
    protected Maybe<List<T>> chain() {
        return (Maybe) RxSources.toObservable(source).toList().toMaybe();
    }
}
