/*
 * Shared stateless RxJava Consumer that casts each received value to Throwable and passes it to
 * BongaApplication.handleError. A value of any other type throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorHandlerConsumer implements Consumer {
    public static final ErrorHandlerConsumer INSTANCE;

    static {
        INSTANCE = new ErrorHandlerConsumer();
    }

    public ErrorHandlerConsumer() {
    }

    @Override
    public final void accept(final Object o) {
        BongaApplication.handleError((Throwable) o);
    }
}
