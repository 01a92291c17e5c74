/*
 * Applies a scheduler to the subscription of a source that may be an Observable, Single, Maybe,
 * Publisher, Completable or one of the project's own Rx types. All nine constructors pass both
 * arguments straight to ObservableSubscribeOn and keep nothing here.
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
public final class SubscribeOnOperator<T> extends ObservableSubscribeOn<T> {
    // A caller with a raw or specifically typed source compiles without casting. Java picks the
    // overload at compile time from the static type, and all nine reach the same super call with
    // the same effect.
    public SubscribeOnOperator(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public SubscribeOnOperator(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
