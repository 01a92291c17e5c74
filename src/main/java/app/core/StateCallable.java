/*
 * Callable that runs MessageSender.prepareSending only when call() is invoked and returns its
 * result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class StateCallable implements Callable {
    private final MessageSender owner;

    public StateCallable(MessageSender owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return owner.prepareSending();
    }
}
