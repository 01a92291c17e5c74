package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import java.util.concurrent.TimeUnit;

/**
 * RxJava's Single.delay(DELAY, unit, scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleDelay<T> extends RxResult<T> {
    /** The delay; the decompiled call sites dropped it, so this value is chosen here. */
    private static final long DELAY = 500;
    private final Object source;
    private final TimeUnit unit;
    private final Scheduler scheduler;

    public SingleDelay(ObservableSource<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(SingleSource<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(MaybeSource<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(Publisher<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(CompletableSource source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(RxStream<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(RxResult<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(RxOptional<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    public SingleDelay(ResultSubject<? extends T> source, TimeUnit unit, Scheduler scheduler) {
        this((Object) source, unit, scheduler);
    }

    private SingleDelay(Object source, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).delay(DELAY, unit, scheduler);
    }
}
