package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Intercom's {@code IntercomPushClient} (push messages of the remote support service).
 * A push is Intercom's when its data says {@code "receiver": "intercom_sdk"}, as Intercom's pushes do;
 * such a push, and the push token, are only logged.
 */
public class IntercomPushClient {
    private static final String TAG = "IntercomStandIn";

    public IntercomPushClient() {
    }

    public boolean isIntercomPush(Map<String, String> data) {
        return data != null && "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
        Log.i(TAG, "push ignored: " + data);
    }

    public void sendTokenToIntercom(Application application, String token) {
        Log.i(TAG, "push token not sent (no support service): " + token);
    }
}
