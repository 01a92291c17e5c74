/*
 * Filters connection states down to the usable ones, connected, auth_fresh and auth_stable, so
 * streams of states pass only those.
 */
package app.core;
import io.reactivex.functions.Predicate;

/**
 * Returns true if the xmpp connection is connected
 */
final class ConnectedStatePredicate implements Predicate<XmppConnectionManager.ConnectionState> {

    public static final ConnectedStatePredicate INSTANCE = new ConnectedStatePredicate();

    @Override
    public boolean test(XmppConnectionManager.ConnectionState connectionState) {
        // disconnected, connecting and disconnecting all give false.
        return connectionState == XmppConnectionManager.ConnectionState.connected
                || connectionState == XmppConnectionManager.ConnectionState.auth_fresh
                || connectionState == XmppConnectionManager.ConnectionState.auth_stable;
    }
}
