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
public final class ScheduledStream<T> extends SingleSubscribeOn<T> {
    public ScheduledStream(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduledStream(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
