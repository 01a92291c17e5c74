package app.core;
import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance. Input must be a Throwable or the cast fails.
 */
final class ErrorLogger3 implements Consumer {
    public static final ErrorLogger3 instance;

    @Override
    public final void accept(Object object) {
        Logger2.logError((Throwable)object);
    }

    static {
        instance = new ErrorLogger3();
    }

    public ErrorLogger3() {
    }
}
