package app.core;

import io.reactivex.Single;

/** The value of a source that must have one; an empty source fails with NoSuchElementException. */
public final class RequiredResult<T> extends RxResult<T> {
    private final Object source;

    public RequiredResult(Object source) {
        this.source = source;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toMaybe(source).toSingle();
    }
}
