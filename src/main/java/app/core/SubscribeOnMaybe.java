package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;

/**
 * RxJava's Maybe.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SubscribeOnMaybe<T> extends MaybeSubscribeOn<T> {
    public SubscribeOnMaybe(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnMaybe(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
