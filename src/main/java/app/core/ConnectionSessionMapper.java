package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.xmpp.ConnectionWorker;

/**
 * Ignores its input and maps every value to ConnectionWorker.emptyResult(), through one shared
 * instance.
 */
public final class ConnectionSessionMapper implements Function {
    public static final ConnectionSessionMapper INSTANCE = new ConnectionSessionMapper();

    @Override
    public final Object apply(Object obj) {
        return ConnectionWorker.emptyResult();
    }
}
