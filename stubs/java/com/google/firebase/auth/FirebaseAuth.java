package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth's {@code FirebaseAuth} (the sign-in service; firebase-auth is not served
 * in a version that fits this app). It signs in phone credentials made by {@link PhoneAuthProvider}
 * on this device only: a credential is accepted when its code is the one the stand-in "sent" for
 * its verification id, and the signed-in user is kept in memory (per process) as the current user.
 */
public class FirebaseAuth {
    private static final String TAG = "FirebaseAuthStandIn";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The user signed in by the last successful {@link #signInWithCredential}, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Completes with the signed-in user when the credential's code matches the code sent for its
     * verification id; fails with {@link FirebaseAuthInvalidCredentialsException} otherwise.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "Only phone credentials are supported."));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        String phoneNumber = PhoneAuthProvider.phoneNumberFor(phone.getVerificationId(), phone.getSmsCode());
        if (phoneNumber == null) {
            Log.i(TAG, "sign-in refused for verification id " + phone.getVerificationId());
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        FirebaseUser user = new FirebaseUser(phoneNumber);
        currentUser = user;
        Log.i(TAG, "signed in " + user.getUid() + " (" + phoneNumber + ")");
        return Tasks.forResult(new AuthResult(user));
    }

    /** Forgets the current user. */
    public void signOut() {
        currentUser = null;
    }
}
