package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's {@code FirebaseAuthInvalidCredentialsException}: raised by the
 * sign-in stand-in for a wrong verification code or a malformed phone number.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
