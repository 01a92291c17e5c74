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
public final class ObserveOnSingle<T> extends SingleObserveOn<T> {
    public ObserveOnSingle(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ObserveOnSingle(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
