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
public final class SchedulerOperator<T> extends SingleSubscribeOn<T> {
    public SchedulerOperator(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SchedulerOperator(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
