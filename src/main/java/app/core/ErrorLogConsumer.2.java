package app.core;

/**
 * Stateless shared instance that logs each Throwable through Logger2.
 */
public final class ErrorLogConsumer implements ValueConsumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Object obj) {
        Logger2.logError((Throwable) obj);
    }
}
