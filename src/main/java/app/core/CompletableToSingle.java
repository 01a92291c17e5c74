package app.core;

import io.reactivex.Single;

/**
 * RxJava's Single.Completable.toSingleDefault(value) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CompletableToSingle<T> extends RxResult<T> {
    private final Object source;
    private final Object value;

    public CompletableToSingle(Object source, Object value) {
        this.source = source;
        this.value = value;
    }

    @Override
    protected Single<T> chain() {
        return io.reactivex.Completable.wrap((io.reactivex.CompletableSource) source).toSingleDefault((T) value);
    }
}
