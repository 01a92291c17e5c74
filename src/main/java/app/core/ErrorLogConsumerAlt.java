/*
 * RxJava error Consumer that hands each Throwable to ErrorLogger.logException; the single INSTANCE
 * keeps no state.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumerAlt implements Consumer<Throwable> {

    public static final ErrorLogConsumerAlt INSTANCE = new ErrorLogConsumerAlt();

    @Override
    public void accept(Throwable error) {
        ErrorLogger.logException(error);
    }
}
