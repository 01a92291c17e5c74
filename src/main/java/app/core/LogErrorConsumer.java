package app.core;

import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless sink that reports an error to Crashlytics and the app log; nothing is shown to
 * the user.
 * Shared consumer that passes every Throwable to Logger2.logError.
 */
public final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Crashlytics.logException(throwable);
        Logger2.logError(throwable);
    }
}
