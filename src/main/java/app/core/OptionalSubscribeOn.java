/*
 * Adds nothing beyond its constructors, each of which passes source and scheduler unchanged to
 * MaybeSubscribeOn; the overload chosen depends only on the static type of the source argument.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;

/**
 * RxJava's Maybe.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class OptionalSubscribeOn<T> extends MaybeSubscribeOn<T> {
    // The scheduler is not checked for null here.
    public OptionalSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // CompletableSource has no type parameter, so T here comes only from how the caller declares
    // the result.
    public OptionalSubscribeOn(CompletableSource source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    public OptionalSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }

    // Because Java takes the most specific applicable overload, a source typed as ResultSubject
    // resolves here, not to a broader interface ResultSubject might also implement.
    public OptionalSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        super(source, scheduler);
    }
}
