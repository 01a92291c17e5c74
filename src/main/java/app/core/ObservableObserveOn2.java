package app.core;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;

/**
 * RxJava's Maybe.observeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObservableObserveOn2<T> extends RxOptional<T> {
    private final Object source;
    private final Scheduler scheduler;

    public ObservableObserveOn2(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source).observeOn(scheduler);
    }
}
