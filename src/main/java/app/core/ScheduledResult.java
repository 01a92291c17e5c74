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
public final class ScheduledResult<T> extends SingleSubscribeOn<T> {
    public ScheduledResult(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledResult(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
