package app.core;

import io.reactivex.Single;

/**
 * RxJava's Single.toSingle() under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ResultAdapter<T> extends RxResult<T> {
    private final Object source;

    public ResultAdapter(Object source) {
        this.source = source;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source);
    }
}
