/*
 * Shared stateless RxJava Consumer that ignores the emitted value and calls
 * BongaApplication.clearCache each time it is invoked.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorConsumerVoid implements Consumer {
    public static final ErrorConsumerVoid INSTANCE;

    static {
        INSTANCE = new ErrorConsumerVoid();
    }

    public ErrorConsumerVoid() {
    }

    @Override
    public final void accept(final Object o) {
        BongaApplication.clearCache();
    }
}
