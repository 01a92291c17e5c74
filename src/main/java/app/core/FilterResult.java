package app.core;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.functions.Predicate;

/** A single value kept only when it passes the test (Maybe.filter on any Rx source). */
public final class FilterResult<T> extends Maybe<T> {
    private final Object source;
    private final Predicate<? super T> predicate;

    public FilterResult(Object source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        RxSources.<T>toMaybe(source).filter(predicate).subscribe(observer);
    }
}
