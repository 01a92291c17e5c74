/*
 * A shared Callable with no state whose call returns whatever XmppApi.access$7100 produces,
 * passing any ApiException through to the caller.
 */
package app.core;

import java.util.concurrent.Callable;

final class CallableInstance implements Callable {
    public static final CallableInstance INSTANCE = new CallableInstance();

    public CallableInstance() {
    }

    @Override
    public final Object call() throws ApiException {
        return XmppApi.access$7100();
    }
}
