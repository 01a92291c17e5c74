/*
 * Adds no state or behaviour of its own: each constructor hands its source and scheduler to the
 * matching MaybeObserveOn constructor, so the result is whatever that class builds.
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
public final class ObservableObserveOn2<T> extends MaybeObserveOn<T> {
    // Overloads are chosen at compile time by the argument's static type, so a source typed only
    // as Object does not compile here, and one implementing two of the listed interfaces, such as
    // both ObservableSource and Publisher, is ambiguous and needs a cast.
    public ObservableObserveOn2(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObservableObserveOn2(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
