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
public final class ObserveOnMaybe<T> extends MaybeObserveOn<T> {
    public ObserveOnMaybe(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnMaybe(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
