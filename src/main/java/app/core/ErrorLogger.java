package app.core;

import app.core.lY;

public final class ErrorLogger implements lY {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public ErrorLogger() { }

    /**
     * Sends every error to Logger2. The value must be a Throwable.
     */
    @Override
    public void ॱ(Object throwable) {
         Logger2.log((Throwable) throwable);
    }
}
