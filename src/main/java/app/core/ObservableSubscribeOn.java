/*
 * Keeps a source of any supported Rx type and a Scheduler, and in chain() converts the source to
 * an Observable whose subscription is made on that scheduler. The public constructors vary only in
 * the accepted static type and all delegate, through an Object cast, to the private constructor;
 * ObservableSubscribeOn2 reuses them via super.
 */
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
public class ObservableSubscribeOn<T> extends RxStream<T> {
    // Untyped so that one field covers every overload; conversion waits until chain(), which
    // converts it afresh on each call.
    private final Object source;
    private final Scheduler scheduler;

    public ObservableSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ObservableSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private ObservableSubscribeOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Observable<T> chain() {
        // subscribeOn moves the subscribe call, and any work the source does while subscribing,
        // onto the scheduler; when several subscribeOn calls are chained, the one closest to the
        // source decides the thread.
        return RxSources.<T>toObservable(source).subscribeOn(scheduler);
    }
}
