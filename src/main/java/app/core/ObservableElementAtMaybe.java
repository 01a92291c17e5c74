/*
 * Turns any supported Rx source into a Maybe of its first item. Each typed constructor funnels
 * into the private Object constructor, and chain converts the stored source to an Observable
 * through RxSources, then takes firstElement.
 */
package app.core;

import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import org.reactivestreams.Publisher;
import io.reactivex.Maybe;

/**
 * RxJava's Maybe.firstElement() under the name the code uses; the source may be any Rx type
 * (see RxSources). One constructor per source type, so that calls with a raw source stay raw.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableElementAtMaybe<T> extends RxOptional<T> {
    // Kept as Object so that one field serves every source kind; the typed constructors are the
    // only check on what it holds.
    private final Object source;

    public ObservableElementAtMaybe(ObservableSource<? extends T> source) {
        // The cast to Object selects the private constructor instead of recursing into a typed
        // overload.
        this((Object) source);
    }

    public ObservableElementAtMaybe(SingleSource<? extends T> source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(MaybeSource<? extends T> source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(Publisher<? extends T> source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(CompletableSource source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(RxStream<? extends T> source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(RxResult<? extends T> source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(RxOptional<? extends T> source) {
        this((Object) source);
    }

    public ObservableElementAtMaybe(ResultSubject<? extends T> source) {
        this((Object) source);
    }

    // Private, so no caller can pass an arbitrary object past the typed overloads.
    private ObservableElementAtMaybe(Object source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        // An empty source completes the Maybe with no value. Items after the first are not
        // emitted.
        return RxSources.<T>toObservable(source).firstElement();
    }
}
