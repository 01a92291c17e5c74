package app.core;

import io.reactivex.Single;

/**
 * RxJava's Single.toList() under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ToListObservable<T> extends RxResult<T> {
    private final Object source;

    public ToListObservable(Object source) {
        this.source = source;
    }

    @Override
    protected Single<T> chain() {
        return (Single) RxSources.toObservable(source).toList();
    }
}
