package app.core;

import io.reactivex.Maybe;

/**
 * RxJava's Maybe.switchIfEmpty(other) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SwitchIfEmptyMaybe<T> extends RxOptional<T> {
    private final Object source;
    private final Object other;

    public SwitchIfEmptyMaybe(Object source, Object other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source).switchIfEmpty(RxSources.<T>toMaybe(other));
    }
}
