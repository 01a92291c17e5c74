/*
 * Wraps a source of any of nine Rx kinds so that subscribing to it goes through the scheduler
 * given with it. Every constructor hands the pair unchanged to ObservableSubscribeOn, so the
 * overloads differ only in which one the compiler picks. The class holds no state of its own and
 * adds no behaviour to its parent.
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
public final class SubscribeOnObservable<T> extends ObservableSubscribeOn<T> {
    // Each overload below does the same forwarding; which one is chosen depends on the declared
    // type of the argument, not its runtime type.
    public SubscribeOnObservable(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnObservable(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
