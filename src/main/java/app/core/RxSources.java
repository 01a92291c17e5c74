/*
 * Maps any Rx source object onto one RxJava 2 type by testing its runtime type in a fixed order.
 * The first matching branch wins, so a class that implements several source interfaces is
 * converted by the earliest one. Anything else, null included, throws IllegalArgumentException.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;

/**
 * Turns whatever source an Rx operator alias is given (Single, Maybe, Observable, Flowable or
 * Completable) into the RxJava 2 type that the alias works on. The decompiled code names the same
 * source under several names, so the aliases take any source and hand it to RxJava here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RxSources {
    private RxSources() {
    }

    // Multi-value sources keep only their first item and fail with NoSuchElementException when
    // empty, as does an empty Maybe. For example, an RxStream lands in the SingleSource branch,
    // where its own subscribe(SingleObserver) takes the first item.
    public static <T> Single<T> toSingle(Object source) {
        if (source instanceof Single) return (Single<T>) source;
        if (source instanceof SingleSource) return Single.wrap((SingleSource<T>) source);
        if (source instanceof Maybe) return ((Maybe<T>) source).toSingle();
        if (source instanceof MaybeSource) return Maybe.wrap((MaybeSource<T>) source).toSingle();
        if (source instanceof ObservableSource) return Observable.wrap((ObservableSource<T>) source).firstOrError();
        if (source instanceof Publisher) return Flowable.fromPublisher((Publisher<T>) source).firstOrError();
        // A Completable carries no value, so on completion it emits a new plain Object cast to T.
        if (source instanceof CompletableSource) return Completable.wrap((CompletableSource) source).toSingleDefault((T) new Object());
        throw new IllegalArgumentException("not an Rx source: " + source);
    }

    // Unlike toSingle, an empty source here completes empty, and a Completable always completes
    // without a value.
    public static <T> Maybe<T> toMaybe(Object source) {
        if (source instanceof Maybe) return (Maybe<T>) source;
        if (source instanceof MaybeSource) return Maybe.wrap((MaybeSource<T>) source);
        if (source instanceof SingleSource) return Single.wrap((SingleSource<T>) source).toMaybe();
        if (source instanceof ObservableSource) return Observable.wrap((ObservableSource<T>) source).firstElement();
        if (source instanceof Publisher) return Flowable.fromPublisher((Publisher<T>) source).firstElement();
        if (source instanceof CompletableSource) return Completable.wrap((CompletableSource) source).toMaybe();
        throw new IllegalArgumentException("not an Rx source: " + source);
    }

    // Single and Maybe sources emit at most one item and then complete; a Completable emits none.
    public static <T> Observable<T> toObservable(Object source) {
        if (source instanceof Observable) return (Observable<T>) source;
        if (source instanceof ObservableSource) return Observable.wrap((ObservableSource<T>) source);
        if (source instanceof SingleSource) return Single.wrap((SingleSource<T>) source).toObservable();
        if (source instanceof MaybeSource) return Maybe.wrap((MaybeSource<T>) source).toObservable();
        if (source instanceof Publisher) return Flowable.fromPublisher((Publisher<T>) source).toObservable();
        if (source instanceof CompletableSource) return Completable.wrap((CompletableSource) source).toObservable();
        throw new IllegalArgumentException("not an Rx source: " + source);
    }

    // Sources that are not Publishers go through toObservable, so the same branch order and errors
    // apply.
    public static <T> Flowable<T> toFlowable(Object source) {
        if (source instanceof Flowable) return (Flowable<T>) source;
        if (source instanceof Publisher) return Flowable.fromPublisher((Publisher<T>) source);
        // BUFFER keeps, without bound, every item a slow subscriber has not requested yet.
        return RxSources.<T>toObservable(source).toFlowable(io.reactivex.BackpressureStrategy.BUFFER);
    }
}
