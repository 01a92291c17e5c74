/*
 * Adapts a source of any Rx type into a Flowable via RxSources.toFlowable and subscribes to it on
 * the given Scheduler, exposing the result as an RxFlow. The public constructors differ only in
 * the source's static type; each delegates to the private one, which stores source and scheduler,
 * and conversion and scheduling happen only when chain() runs.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;

/**
 * RxJava's Flowable.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableSubscribeOn<T> extends RxFlow<T> {
    private final Object source;
    private final Scheduler scheduler;

    public FlowableSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        // The (Object) cast picks the private constructor; an uncast source would resolve back to
        // this overload and fail to compile.
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public FlowableSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private FlowableSubscribeOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Flowable<T> chain() {
        // subscribeOn performs the upstream subscription on a worker of scheduler, so the source's
        // subscribe-time work runs there instead of on the caller's thread.
        return RxSources.<T>toFlowable(source).subscribeOn(scheduler);
    }
}
