/*
 * When called, loads the session for the captured user id through ContactUtils and returns its
 * result.
 */
package app.core;

import java.util.concurrent.Callable;

final class SessionCallable implements Callable {
    @Override
    public final Object call() {
        return  ContactUtils.loadSession(this.userId);
    }

    public SessionCallable(String userId ) {
        this.userId = userId;
    }

    private final String userId;
}
