/*
 * Returns the roster of the manager's connection, fetching it from the server first when it has
 * not been loaded yet.
 */
package app.core;

import java.util.concurrent.Callable;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.roster.Roster;

public class RosterCallable implements Callable<Roster> {

    private XmppConnectionManager manager;

    public RosterCallable(XmppConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public Roster call() throws Exception {
        return loadRoster();
    }

    private Roster loadRoster() throws SmackException.NotLoggedInException, InterruptedException, SmackException.NotConnectedException {
        Roster roster = Roster.getInstanceFor(manager.connection);
        // Locking on the roster keeps two calls through this method from both starting a reload;
        // the second finds isLoaded true once the first has finished.
        synchronized (roster) {
            if (!roster.isLoaded()) {
                // Blocks until the roster arrives.
                roster.reloadAndWait();
            }
            return roster;
        }
    }
}
