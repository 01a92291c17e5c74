package app.core;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * RxJava's Single.observeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleObserveOn<T> extends RxResult<T> {
    private final Object source;
    private final Scheduler scheduler;

    public SingleObserveOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).observeOn(scheduler);
    }
}
