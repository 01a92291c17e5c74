package app.core;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import java.util.concurrent.TimeUnit;

/**
 * RxJava's Single.delay(DELAY, unit, scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleDelay<T> extends RxResult<T> {
    /** The delay; the decompiled call sites dropped it, so this value is chosen here. */
    private static final long DELAY = 500;
    private final Object source;
    private final TimeUnit unit;
    private final Scheduler scheduler;

    public SingleDelay(Object source, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).delay(DELAY, unit, scheduler);
    }
}
