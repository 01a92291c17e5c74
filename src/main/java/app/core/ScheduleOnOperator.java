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
public final class ScheduleOnOperator<T> extends SingleSubscribeOn<T> {
    public ScheduleOnOperator(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public ScheduleOnOperator(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
