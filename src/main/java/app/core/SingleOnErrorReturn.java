package app.core;

import io.reactivex.Single;
import java.util.concurrent.Callable;

/**
 * RxJava's Single.onErrorReturn(valueSupplier) / onErrorReturnItem(value) under the name the code uses; the source may be any Rx type
 * (see RxSources).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SingleOnErrorReturn<T> extends RxResult<T> {
    private final Object source;
    private final Callable valueSupplier;
    private final Object value;

    public SingleOnErrorReturn(Object source, Callable valueSupplier, Object value) {
        this.source = source;
        this.valueSupplier = valueSupplier;
        this.value = value;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source).onErrorReturn(error -> valueSupplier != null ? (T) valueSupplier.call() : (T) value);
    }
}
