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
public final class StreamSubscribeOn<T> extends ObservableSubscribeOn<T> {
    public StreamSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public StreamSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
