package app.core;

import io.reactivex.Single;

/**
 * RxJava's Single.firstOrError() under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowableFirst<T> extends RxResult<T> {
    private final Object source;

    public FlowableFirst(Object source) {
        this.source = source;
    }

    public FlowableFirst(Object source, Object defaultValue) {
        this(source);
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toObservable(source).firstOrError();
    }
}
