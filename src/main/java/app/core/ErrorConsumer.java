package app.core;

/**
 * Logs balance-load errors; the zero placeholders then stay on screen.
 */
final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public final void accept(Throwable th) {
        Logger2.e(th);
    }
}
