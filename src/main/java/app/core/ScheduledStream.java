package app.core;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * RxJava's Single.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScheduledStream<T> extends RxResult<T> {
    private final Object source;
    private final Scheduler scheduler;

    public ScheduledStream(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).subscribeOn(scheduler);
    }
}
