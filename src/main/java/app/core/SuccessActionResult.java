package app.core;

import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/** Passes a source's outcome (value or error, as a Notification) to an action before handing it on. */
public final class SuccessActionResult<T> extends RxResult<T> {
    private final Object source;
    private final Consumer<Notification<T>> action;

    public SuccessActionResult(Object source, Consumer<Notification<T>> action) {
        this.source = source;
        this.action = action;
    }

    @Override
    protected Single<T> chain() {
        return RxSources.<T>toSingle(source)
                .doOnSuccess(value -> action.accept(Notification.createOnNext(value)))
                .doOnError(error -> action.accept(Notification.<T>createOnError(error)));
    }
}
