/*
 * Turns a generated key and CSR into a server registration. onSuccess receives the private key and
 * the PEM CSR, fills a UserDetails from the current user with the CSR as a cert-type credential,
 * registers the user with Intercom, runs the connection check, then sends register on the io
 * scheduler. The reply reaches RegistrationAuthCallback, which also receives the key, or
 * RegistrationFailureCallback, on the main thread and tied to the controller's disposables.
 */
package app.core;
import timber.log.Timber;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;
import android.util.Pair;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.security.PrivateKey;
import java.util.UUID;

import safaricom.alpha.bonga.models.api_responses.UserDetails;

final class CsrResultCallback implements ResultCallback {
    /**
     * Both fields hold the same controller; this one is read here for avatarUrl and for
     * addDisposable.
     */
    final ProfileController controller;
    // The name the reply callbacks read.
    final ProfileController activity;

    CsrResultCallback(final ProfileController activity) {
        this.controller = activity;
        this.activity = activity;
    }

    @Override public final void onSuccess(final Object data) {
        // first is the PrivateKey and second the PEM CSR string, in the order postUserDetails
        // builds the pair.
        final Pair result = (Pair) data;
        // The current user must already be set, since its fields are read here without a null
        // check.
        final AttachmentInfo currentUser = UserManager.getInstance().currentUser;

        final UserDetails in = new UserDetails();
        in.setName(currentUser.name);
        in.setPhoneNumber(currentUser.phoneNumber);

        // A new random password is made on every registration attempt.
        in.setPass(UUID.randomUUID().toString());
        // The avatar is sent only after onAvatarUrlReady has set a non-empty URL; the field starts
        // as an empty string.
        if (!TextUtils.isEmpty(controller.avatarUrl)) in.setAvatar(controller.avatarUrl);
        // The key is held back from the request and passed to RegistrationAuthCallback so it can
        // be paired with the certificate the reply carries.
        final PrivateKey key = (PrivateKey) result.first;
        in.setAuth((String) result.second);
        in.setAuthType("cert");

        UserAttributes attributes = new UserAttributes.Builder()
                .withName(currentUser.name)
                .withPhone(currentUser.phoneNumber)
                .build();
        Registration registration = Registration.create().withUserId(currentUser.userId).withUserAttributes(attributes);
        Intercom.client().registerIdentifiedUser(registration);

        ProfileController.connectSession(controller);

        final ApiService service = ApiClient.getInstance().service;
        Single registerRequest = service.register(in);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribedOn = new SingleSubscribeOn<>(registerRequest, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // The request subscribes on io and is observed on main; the disposable is owned by the
        // controller.
        controller.addDisposable(new SingleObserveOn<>(subscribedOn, mainScheduler)
                .subscribe(new RegistrationAuthCallback(this, key), new RegistrationFailureCallback(this)));
    }

    @Override public final void onFailure(final Exception ex) {
        // Only logged; there is no retry and no message to the user here.
        Timber.w(ex, "failed to get CSR");
    }
}
