package app.core;

import app.core.lY;

final class ThrowableConsumer implements lY {
    public static final ThrowableConsumer instance = new ThrowableConsumer();

    public ThrowableConsumer() { }

    /**
     * Sends every error to Logger2. The value must be a Throwable.
     */
    @Override
    public void ॱ(Object throwable) {
        Logger2.log((Throwable) throwable);
    }
}
