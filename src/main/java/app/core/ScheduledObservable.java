package app.core;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * RxJava's Observable.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScheduledObservable<T> extends RxStream<T> {
    private final Object source;
    private final Scheduler scheduler;

    public ScheduledObservable(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Observable<T> chain() {
        return RxSources.<T>toObservable(source).subscribeOn(scheduler);
    }
}
