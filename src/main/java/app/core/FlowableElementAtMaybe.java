package app.core;

import io.reactivex.Maybe;

/**
 * RxJava's Maybe.firstElement() under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableElementAtMaybe<T> extends RxOptional<T> {
    private final Object source;

    public FlowableElementAtMaybe(Object source) {
        this.source = source;
    }

    @Override
    protected Maybe<T> chain() {
        return RxSources.<T>toObservable(source).firstElement();
    }
}
