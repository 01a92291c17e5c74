/*
 * Converts any supported source to a Single when chain is called, and makes the subscription to it
 * happen on the stored scheduler with RxJava's subscribeOn. Each public constructor only fixes the
 * accepted static type and forwards to the private one, which stores the source untyped.
 */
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
public class SingleSubscribeOn<T> extends RxResult<T> {
    private final Object source;
    // Sets the thread on which the converted source is subscribed, and so where its work starts.
    // It does not set the thread that delivers the result downstream.
    private final Scheduler scheduler;

    public SingleSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public SingleSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private SingleSubscribeOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        // A fresh Single is built per call, so each call to chain converts the source again
        // through RxSources. subscribeOn affects only the subscription side; results arrive on
        // whatever thread the source emits them.
        return RxSources.<T>toSingle(source).subscribeOn(scheduler);
    }
}
