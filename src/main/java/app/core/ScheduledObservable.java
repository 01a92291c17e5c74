/*
 * Puts any Rx source behind a subscribe-on step with the given Scheduler and exposes the result as
 * an Observable. The constructors differ only in the static type of the source. Each one passes
 * the source and the scheduler unchanged to ObservableSubscribeOn.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * RxJava's Observable.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScheduledObservable<T> extends ObservableSubscribeOn<T> {
    public ScheduledObservable(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledObservable(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledObservable(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledObservable(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // A Completable has no items, so the resulting stream can only complete or fail.
    public ScheduledObservable(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // RxStream is an ObservableSource, SingleSource and MaybeSource at once, so without this exact
    // overload such a call would not compile as ambiguous.
    public ScheduledObservable(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // The same reason applies here: RxResult also implements all three source interfaces.
    public ScheduledObservable(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // The same reason applies to RxOptional.
    public ScheduledObservable(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledObservable(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
