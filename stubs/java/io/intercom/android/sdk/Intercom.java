package io.intercom.android.sdk;

import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in for Intercom's {@code Intercom} client (a remote customer-support messaging service; the
 * SDK served, 14.0.0, drags a large tree). Nothing is sent anywhere: the registered user is kept in
 * memory and logged, and {@link #displayMessageComposer()} opens no screen, it only logs.
 */
public class Intercom {
    private static final String TAG = "IntercomStandIn";
    private static final Intercom CLIENT = new Intercom();

    private volatile Registration registration;

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
        Log.i(TAG, "registered user " + (registration == null ? null : registration.getUserId()));
    }

    public void displayMessageComposer() {
        Log.i(TAG, "message composer requested (no support service in this build)");
    }
}
