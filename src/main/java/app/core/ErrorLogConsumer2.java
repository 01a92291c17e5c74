/*
 * RxJava error Consumer forwarding each Throwable to ErrorLogger.logException; its INSTANCE is
 * stateless and shareable.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer2 implements Consumer<Throwable> {

    public static final ErrorLogConsumer2 INSTANCE = new ErrorLogConsumer2();

    @Override
    public void accept(Throwable error) {
        ErrorLogger.logException(error);
    }
}
