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
public final class SubscribeOnSource<T> extends ObservableSubscribeOn<T> {
    public SubscribeOnSource(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSource(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
