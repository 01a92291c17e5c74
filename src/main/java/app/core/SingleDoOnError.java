package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * RxJava's Single.doOnError(onError) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleDoOnError<T> extends RxResult<T> {
    private final Object source;
    private final Consumer onError;

    public SingleDoOnError(Object source, Consumer onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).doOnError(onError);
    }
}
