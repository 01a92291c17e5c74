/*
 * Holds a completable source and a scheduler and, when chained, delivers the source's completion
 * or error on that scheduler.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;

/** RxJava's Completable.observeOn(scheduler) under the name the code uses. */
public final class ObserveOnTask extends RxCompletion {
    private final CompletableSource source;
    private final Scheduler scheduler;

    public ObserveOnTask(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Completable chain() {
        // Subscription still runs on the caller's thread; only the terminal signals move.
        return Completable.wrap(source).observeOn(scheduler);
    }
}
