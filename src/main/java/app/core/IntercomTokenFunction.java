/*
 * Turns a push token into a deferred push registration. apply sends the token to Intercom at once,
 * then returns a Single that waits for the XMPP connection's completion signal, fetches the push
 * manager and enables push with the same token through PushEnableFunction. Nothing after the
 * Intercom call runs until the returned Single is subscribed.
 */
package app.core;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

import io.intercom.android.sdk.push.IntercomPushClient;

public final class IntercomTokenFunction implements Function {
    private final IntercomPushClient client;

    @Override
    public final Object apply(Object x0) {
        String string = (String) x0;
        // Runs eagerly inside apply, before and regardless of whether the returned Single is ever
        // subscribed.
        this.client.sendTokenToIntercom(BongaApplication.getInstance(), string);
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        Single source = Single.fromCallable(new XmppConnectionManager.PushManagerCallable(manager));
        Completable connected = manager.connected;
        ObjectHelper.requireNonNull(connected, "other is null");
        // The callable source is subscribed only after the connected Completable completes, so the
        // push manager is not requested before the connection is up.
        DelayedSingle delayed = new DelayedSingle<>(source, connected);
        PushEnableFunction enableFunction = new PushEnableFunction(string);
        ObjectHelper.requireNonNull(enableFunction, "mapper is null");
        // The push manager emitted by the delayed source is mapped through PushEnableFunction, so
        // the returned Single emits the configuration map it builds.
        return new MappedSingle<>(delayed, enableFunction);
    }

    public IntercomTokenFunction(IntercomPushClient intercomPushClient) {
        this.client = intercomPushClient;
    }
}
