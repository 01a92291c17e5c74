package app.core;

import io.reactivex.Maybe;

/**
 * RxJava's Maybe.toMaybe() under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MaybeFromSingle<T> extends RxOptional<T> {
    private final Object source;

    public MaybeFromSingle(Object source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toMaybe(source);
    }
}
