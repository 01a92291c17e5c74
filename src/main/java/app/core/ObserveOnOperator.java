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
public final class ObserveOnOperator<T> extends ObservableObserveOn<T> {
    public ObserveOnOperator(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnOperator(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
