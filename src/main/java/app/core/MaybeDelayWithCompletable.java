/*
 * Builds a Maybe that first runs the completable held in other and only then subscribes to the
 * source, which is converted through RxSources.toMaybe. Each public constructor stores its
 * argument unchanged in an Object field, and chain() does the conversion, so a source of any
 * accepted type reaches the same pipeline.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.Completable.andThen(source): subscribes to the source once other completes under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MaybeDelayWithCompletable<T> extends RxOptional<T> {
    // Held as Object so one field serves all nine source types; its real type is resolved only by
    // RxSources.toMaybe in chain().
    private final Object source;
    // Must implement CompletableSource: chain() casts it, so any other object throws
    // ClassCastException there rather than at construction.
    private final Object other;

    // The Object cast routes the call to the private constructor; without it, this(source, other)
    // would resolve back to this same overload.
    public MaybeDelayWithCompletable(ObservableSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(SingleSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(MaybeSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(Publisher<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(CompletableSource source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(RxStream<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(RxResult<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(RxOptional<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public MaybeDelayWithCompletable(ResultSubject<? extends T> source, Object other) {
        this((Object) source, other);
    }

    private MaybeDelayWithCompletable(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Maybe<T> chain() {
        // If other fails, its error ends the Maybe and source is never subscribed; if other
        // completes, the result is whatever source emits: a value, an empty completion or an
        // error.
        return io.reactivex.Completable.wrap((io.reactivex.CompletableSource) other).andThen(RxSources.<T>toMaybe(source));
    }
}
