package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * RxJava's Single.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SubscribeOnSingle<T> extends SingleSubscribeOn<T> {
    public SubscribeOnSingle(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnSingle(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
