package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;

/**
 * RxJava's Maybe.observeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class OptionalObserveOn<T> extends MaybeObserveOn<T> {
    public OptionalObserveOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalObserveOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
