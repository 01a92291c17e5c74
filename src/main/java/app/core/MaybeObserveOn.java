/*
 * Moves the delivery of a source's outcome onto a given Scheduler: chain() converts the stored
 * source with RxSources.toMaybe and applies observeOn. Constructors only keep the source and the
 * scheduler, so nothing is scheduled until chain() builds the pipeline and it is subscribed.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;

/**
 * RxJava's Maybe.observeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MaybeObserveOn<T> extends RxOptional<T> {
    private final Object source;
    // Must not be null; RxJava's observeOn rejects a null scheduler with NullPointerException when
    // chain() runs.
    private final Scheduler scheduler;

    public MaybeObserveOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeObserveOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private MaybeObserveOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Maybe<T> chain() {
        // Only onSuccess, onError and onComplete hop to the scheduler. Subscribing to the source
        // still happens on the subscriber's thread, unlike MaybeSubscribeOn, so upstream work runs
        // wherever the source itself performs it.
        return RxSources.<T>toMaybe(source).observeOn(scheduler);
    }
}
