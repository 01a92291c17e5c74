/*
 * Captures one string so that call can later return XmppApi.access$7800 for it, passing any
 * ApiException through.
 */
package app.core;

import java.util.concurrent.Callable;

final class NameCallable implements Callable {
    private final String name;

    public NameCallable(String str) {
        this.name = str;
    }

    @Override
    public final Object call() throws ApiException {
        return XmppApi.access$7800(this.name);
    }
}
