package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Action;

/**
 * RxJava's Single.doFinally(onFinally) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DoFinallyOperator<T> extends RxResult<T> {
    private final Object source;
    private final Action onFinally;

    public DoFinallyOperator(Object source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).doFinally(onFinally);
    }
}
