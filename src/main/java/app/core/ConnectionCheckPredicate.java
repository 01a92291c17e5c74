/*
 * Stateless filter that passes a connection state through only when ConnectionWorker.isConnected
 * accepts it; one shared INSTANCE serves every caller.
 */
package app.core;
import io.reactivex.functions.Predicate;

import safaricom.alpha.bonga.xmpp.ConnectionWorker;

public final class ConnectionCheckPredicate implements Predicate {
    public static final ConnectionCheckPredicate INSTANCE = new ConnectionCheckPredicate();

    @Override
    public final boolean test(Object obj) {
        XmppConnectionManager.ConnectionState connectionState = (XmppConnectionManager.ConnectionState) obj;
        return ConnectionWorker.isConnected(connectionState);
    }
}
