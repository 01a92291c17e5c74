/*
 * Stores a source of any supported Rx type and a Scheduler, and in chain() converts the source to
 * an Observable whose downstream signals are moved onto that scheduler. The public overloads
 * differ only in parameter type and funnel into one private constructor; several final classes
 * here reuse them through super calls.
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
public class ObservableObserveOn<T> extends RxStream<T> {
    private final Object source;
    private final Scheduler scheduler;

    public ObservableObserveOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        // Casting to Object selects the private constructor; without the cast the call would match
        // this same overload, which Java rejects as recursive constructor invocation.
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableObserveOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private ObservableObserveOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Observable<T> chain() {
        // observeOn only moves where onNext, onError and onComplete run, not where the source
        // subscribes; by default an error can be delivered ahead of items still queued.
        return RxSources.<T>toObservable(source).observeOn(scheduler);
    }
}
