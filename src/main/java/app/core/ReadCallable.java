/*
 * Callable that defers MessageSender.prepareGroupMessage for the captured group details until
 * call() runs, then returns its result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ReadCallable implements Callable {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;

    public ReadCallable(MessageSender owner, ExtendedMessageDetails group) {
        super();
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final Object call() {
        return owner.prepareGroupMessage(group);
    }
}
