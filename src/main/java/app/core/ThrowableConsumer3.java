/*
 * Stateless Consumer shared through INSTANCE that casts each item to Throwable and passes it to
 * Logger2.log, so it accepts only Throwables.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ThrowableConsumer3 implements Consumer {
    public static final ThrowableConsumer3 INSTANCE = new ThrowableConsumer3();

    public ThrowableConsumer3() {
    }

    @Override
    public final void accept(Object obj) {
        Logger2.log((Throwable) obj);
    }
}
