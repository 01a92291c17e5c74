/*
 * Hands a source and a Scheduler, unchanged, to the ObservableSubscribeOn superclass and adds no
 * state or behaviour of its own. All nine constructors make the same super call and differ only in
 * the static type of source they accept.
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
public final class FlowableSubscribeOnOperator<T> extends ObservableSubscribeOn<T> {
    // Java picks the overload at compile time from the argument's static type. A bare null source,
    // or a value whose type implements two of these interfaces (such as both ObservableSource and
    // Publisher), matches several constructors and will not compile until it is cast to one type.
    public FlowableSubscribeOnOperator(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public FlowableSubscribeOnOperator(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
