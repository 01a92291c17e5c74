/*
 * Passes each source and scheduler to the matching ObservableObserveOn constructor and adds
 * nothing else, so its chain() is the parent's observeOn pipeline.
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
 * RxJava's Observable.observeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ObserveOnObservable<T> extends ObservableObserveOn<T> {
    // Java picks the overload from the static type of source; a source typed only as Object fits
    // none, and one implementing two listed interfaces needs a cast to break the tie.
    public ObserveOnObservable(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnObservable(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // Being final, this class cannot be extended; the other observeOn variants in this package
    // extend ObservableObserveOn directly instead.
    public ObserveOnObservable(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
