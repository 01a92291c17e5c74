package app.core;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * RxJava's Single.doAfterSuccess(onAfterSuccess) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DoAfterSuccessOperator<T> extends RxResult<T> {
    private final Object source;
    private final Consumer consumer;

    public DoAfterSuccessOperator(Object source, Consumer consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).doAfterSuccess(consumer);
    }
}
