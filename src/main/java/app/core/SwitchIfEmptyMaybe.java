/*
 * Builds a Maybe that emits the source's value if it has one and otherwise falls through to a
 * second source; both may be any Rx kind that RxSources converts. The public constructors only fix
 * the compile-time type of the first source and funnel into the private one, while the fallback
 * stays untyped. Nothing is converted until chain() runs.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.switchIfEmpty(other) under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SwitchIfEmptyMaybe<T> extends RxOptional<T> {
    private final Object source;
    private final Object other;

    public SwitchIfEmptyMaybe(ObservableSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(SingleSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(MaybeSource<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(Publisher<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(CompletableSource source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(RxStream<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(RxResult<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(RxOptional<? extends T> source, Object other) {
        this((Object) source, other);
    }

    public SwitchIfEmptyMaybe(ResultSubject<? extends T> source, Object other) {
        this((Object) source, other);
    }

    // The (Object) casts in the public constructors select this private one instead of calling
    // back into an overload.
    private SwitchIfEmptyMaybe(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Maybe<T> chain() {
        // An error from the source ends the stream without trying the fallback; switchIfEmpty
        // subscribes to it only when the source completes with no value.
        return RxSources.<T>toMaybe(source).switchIfEmpty(RxSources.<T>toMaybe(other));
    }
}
