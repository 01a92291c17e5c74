package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's {@code AuthResult}: the result of a successful sign-in, holding the
 * signed-in user.
 */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
