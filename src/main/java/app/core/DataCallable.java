/*
 * Callable that asks MessageSender to prepare the captured MessageDetails and returns
 * prepareMessage's result, computed only when call() runs.
 */
package app.core;

import java.util.concurrent.Callable;

public final class DataCallable implements Callable {
    private final MessageSender owner;
    private final MessageDetails data;

    public DataCallable(MessageSender owner, MessageDetails data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object call() {
        return owner.prepareMessage(data);
    }
}
