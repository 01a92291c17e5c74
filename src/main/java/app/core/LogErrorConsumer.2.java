package app.core;
import io.reactivex.functions.Consumer;

/**
 * Shared consumer that passes every Throwable to Logger2.logError.
 */
public final class LogErrorConsumer implements Consumer {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    public LogErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {

        Logger2.logError((Throwable) obj);

    }

}
