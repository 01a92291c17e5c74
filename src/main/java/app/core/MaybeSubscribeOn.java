/*
 * Moves the act of subscribing to a source onto a given Scheduler: chain() converts the stored
 * source with RxSources.toMaybe and applies subscribeOn. Constructors only keep the source and the
 * scheduler, so no thread is used until chain() builds the pipeline and it is subscribed.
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
 * RxJava's Maybe.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MaybeSubscribeOn<T> extends RxOptional<T> {
    private final Object source;
    // Must not be null; RxJava's subscribeOn rejects a null scheduler with NullPointerException
    // when chain() runs.
    private final Scheduler scheduler;

    public MaybeSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public MaybeSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private MaybeSubscribeOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Maybe<T> chain() {
        // Only the subscription hops to the scheduler, so a source that does its work on
        // subscribe, such as a database query, runs there. Results arrive on whatever thread the
        // source emits from, unless an observeOn follows.
        return RxSources.<T>toMaybe(source).subscribeOn(scheduler);
    }
}
