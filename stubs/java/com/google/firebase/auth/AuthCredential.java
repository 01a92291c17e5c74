package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's {@code AuthCredential}: the base of the credentials that
 * {@link FirebaseAuth#signInWithCredential} accepts (only {@link PhoneAuthCredential} here).
 */
public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
