package app.core;
import io.reactivex.functions.Consumer;

/**
 * Stateless error sink; every Throwable goes to handleError through the shared INSTANCE.
 */
final class ErrorConsumer5 implements Consumer {
    public static final ErrorConsumer5 INSTANCE = new ErrorConsumer5();

    public ErrorConsumer5() {
    }

    @Override
    public final void accept(Object obj) {
        MucRoomManager.handleError((Throwable) obj);
    }
}
