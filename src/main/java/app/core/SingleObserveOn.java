/*
 * Converts any supported source to a Single only when chain is called, then moves the success or
 * error signal onto the stored scheduler with RxJava's observeOn. The public constructors differ
 * only in the static type they accept; each forwards to the private constructor, which keeps the
 * source as a plain Object.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * RxJava's Single.observeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SingleObserveOn<T> extends RxResult<T> {
    // Holds whichever overload's argument was passed; RxSources turns it into a Single<T> at chain
    // time.
    private final Object source;
    private final Scheduler scheduler;

    public SingleObserveOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleObserveOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private SingleObserveOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        // observeOn changes only the thread on which downstream receives the result. The
        // subscription to the converted source still happens on the subscribing thread unless a
        // subscribeOn elsewhere in the chain moves it.
        return RxSources.<T>toSingle(source).observeOn(scheduler);
    }
}
