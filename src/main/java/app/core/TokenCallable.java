/*
 * Captures one token so that call can later return XmppApi.access$7500 for it, passing any
 * ApiException through.
 */
package app.core;

import java.util.concurrent.Callable;

final class TokenCallable implements Callable {
    private final String token;

    public TokenCallable(String token) {
        this.token = token;
    }

    @Override
    public final Object call() throws ApiException {
        return XmppApi.access$7500(this.token);
    }
}
