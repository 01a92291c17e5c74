/*
 * Turns any supported Rx source into a Single that drops the source's items and emits the value
 * given at construction once the source completes. Each public constructor casts its source to
 * Object and funnels it into the private one. The source type therefore only matters when chain
 * converts it.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

/**
 * RxJava's Single.Completable.toSingleDefault(value) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CompletableToSingle<T> extends RxResult<T> {
    // Kept untyped; RxSources.toObservable decides how to adapt it when chain runs.
    private final Object source;
    private final Object value;

    public CompletableToSingle(ObservableSource<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(SingleSource<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(MaybeSource<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(Publisher<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(CompletableSource source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(RxStream<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(RxResult<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(RxOptional<? extends T> source, Object value) {
        this((Object) source, value);
    }

    public CompletableToSingle(ResultSubject<? extends T> source, Object value) {
        this((Object) source, value);
    }

    private CompletableToSingle(Object source, Object value) {
        this.source = source;
        this.value = value;
    }

    @Override
    protected Single<T> chain() {
        // ignoreElements drops all items, and an error reaches the Single as its error. An empty
        // source still yields value, so a Completable that finishes emits value. toSingleDefault
        // rejects a null value with a NullPointerException.
        return RxSources.<T>toObservable(source).ignoreElements().toSingleDefault((T) value);
    }
}
