/*
 * Stateless mapping that replaces each connection state with whatever ConnectionWorker.logState
 * returns for it, through one shared INSTANCE.
 */
package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.xmpp.ConnectionWorker;

public final class ConnectionMapper implements Function {
    public static final ConnectionMapper INSTANCE = new ConnectionMapper();

    @Override
    public final Object apply(Object obj) {
        XmppConnectionManager.ConnectionState connectionState = (XmppConnectionManager.ConnectionState) obj;
        return ConnectionWorker.logState(connectionState);
    }
}
