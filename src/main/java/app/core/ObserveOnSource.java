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
public final class ObserveOnSource<T> extends ObservableObserveOn<T> {
    public ObserveOnSource(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSource(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
