/*
 * Rx consumer that passes each received throwable to Logger2.log; input that is not a Throwable
 * fails the cast.
 */
package app.core;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer {
    public static final ThrowableConsumer instance = new ThrowableConsumer();

    public ThrowableConsumer() { }

    @Override
    public void accept(Object throwable) {
        Logger2.log((Throwable) throwable);
    }
}
