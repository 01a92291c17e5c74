/*
 * Wraps any supported reactive source as a Single whose subscription runs on a given scheduler.
 * Each public constructor upcasts its source to Object and passes it to the private constructor,
 * which stores it with the scheduler. Nothing is converted or subscribed at construction. chain()
 * turns the stored object into a Single through RxSources.toSingle and applies subscribeOn.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Single;
import io.reactivex.Scheduler;

/**
 * RxJava's Single.subscribeOn(scheduler) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ValueSubscribeOn<T> extends RxResult<T> {
    // Held as Object so that one field can take any of the nine accepted source types.
    // RxSources.toSingle recovers the real type.
    private final Object source;
    private final Scheduler scheduler;

    public ValueSubscribeOn(ObservableSource<? extends T> source, Scheduler scheduler) {
        // The cast to Object selects the private constructor; without it the call would resolve
        // back to this same overload.
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(MaybeSource<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(Publisher<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(CompletableSource source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(RxStream<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(RxResult<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(RxOptional<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    public ValueSubscribeOn(ResultSubject<? extends T> source, Scheduler scheduler) {
        this((Object) source, scheduler);
    }

    private ValueSubscribeOn(Object source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected Single<T> chain() {
        // subscribeOn moves only the subscription, and work the source starts on subscribe, onto
        // the scheduler; it does not choose where downstream observers are called.
        return RxSources.<T>toSingle(source).subscribeOn(scheduler);
    }
}
