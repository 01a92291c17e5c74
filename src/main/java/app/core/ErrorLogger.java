package app.core;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public ErrorLogger() { }

    /**
     * Sends every error to Logger2. The value must be a Throwable.
     */
    @Override
    public void accept(Object throwable) {
         Logger2.log((Throwable) throwable);
    }
}
