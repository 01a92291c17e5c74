/*
 * Enables push notifications on the pubsub.localhost service for the current user. It uses the FCM
 * token given at construction and returns the option map it sent.
 */
package app.core;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.jivesoftware.smackx.push_notifications.PushNotificationsManager;

public final class PushEnableFunction implements Function {
    private final String token;

    @Override
    public final Object apply(Object x0) throws Exception {
        PushNotificationsManager it = (PushNotificationsManager) x0;
        AttachmentInfo info = UserManager.getInstance().currentUser;
        if (info != null) {
            String user = info.id;
            // Options sent with the enable request. The keys and values are fixed except
            // device_id, which carries the token.
            HashMap<String, String> config = new HashMap<>();
            config.put("service", "fcm");
            config.put("device_id", this.token);
            config.put("silent", "true");
            config.put("topic", "push");
            config.put("priority", "high");
            // The user id is used as the push node, so each account registers under its own node
            // on the same service.
            it.enable(JidParser.parseDomain("pubsub.localhost"), user, config);
            return config;
        }
        throw new Exception("User must exist");
    }

    public PushEnableFunction(String str) {
        this.token = str;
    }
}
