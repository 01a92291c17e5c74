/*
 * Looks up the push notifications manager of the manager's connection only when called, so the
 * lookup can be deferred, for example inside Single.fromCallable, until the connection exists.
 */
package app.core;

import java.util.concurrent.Callable;

import org.jivesoftware.smackx.push_notifications.PushNotificationsManager;

public class PushManagerCallable implements Callable<PushNotificationsManager> {

    private XmppConnectionManager manager;

    public PushManagerCallable(XmppConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public PushNotificationsManager call() throws Exception {
        return PushNotificationsManager.getInstanceFor(manager.connection);
    }
}
