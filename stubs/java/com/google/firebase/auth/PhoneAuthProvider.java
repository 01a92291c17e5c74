package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Auth's {@code PhoneAuthProvider} (phone-number sign-in). No SMS is sent:
 * {@link #verifyPhoneNumber} chooses a random 6-digit code for a new verification id, writes it to
 * the log (tag "FirebaseAuthStandIn") so that a tester can read it, keeps it in memory for tests
 * ({@link #getLastSentCode()}, {@link #getSentCode(String)}), and reports
 * {@link OnVerificationStateChangedCallbacks#onCodeSent} on the main thread. A credential from
 * {@link #getCredential(String, String)} then signs in through {@link FirebaseAuth} only with that
 * code for that id. A number that is not "+" and 7 to 15 digits (separators aside) fails with
 * {@link FirebaseAuthInvalidCredentialsException}. There is no auto-retrieval, so
 * onVerificationCompleted is never called.
 */
public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    public static final String PHONE_SIGN_IN_METHOD = "phone";

    private static final String TAG = "FirebaseAuthStandIn";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {code, phone number} */
    private static final Map<String, String[]> SENT = new ConcurrentHashMap<>();
    private static volatile String lastVerificationId;

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        send(phoneNumber, callbacks);
    }

    /** Sends a new code under a new verification id; the token only marks it as a resend. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken forceResendingToken) {
        send(phoneNumber, callbacks);
    }

    private static void send(String typed, final OnVerificationStateChangedCallbacks callbacks) {
        // Separators a formatting text field inserts (spaces, dashes, parentheses, dots) are
        // ignored, as the sign-in service reads the number; the number kept is the bare "+" form.
        final String phoneNumber = typed == null ? null : typed.replaceAll("[\\s().-]", "");
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            Log.i(TAG, "invalid phone number: " + phoneNumber);
            final FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.");
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(error);
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        SENT.put(verificationId, new String[]{code, phoneNumber});
        lastVerificationId = verificationId;
        Log.i(TAG, "verification code for " + phoneNumber + ": " + code + " (verification id " + verificationId + ")");
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /** The code sent by the last {@code verifyPhoneNumber} call, or null (for tests). */
    public static String getLastSentCode() {
        String id = lastVerificationId;
        return id == null ? null : getSentCode(id);
    }

    /** The code sent for a verification id, or null (for tests). */
    public static String getSentCode(String verificationId) {
        String[] sent = verificationId == null ? null : SENT.get(verificationId);
        return sent == null ? null : sent[0];
    }

    /** The phone number verified by this id and code, or null when they don't match. */
    static String phoneNumberFor(String verificationId, String code) {
        String[] sent = verificationId == null ? null : SENT.get(verificationId);
        if (sent == null || code == null || !sent[0].equals(code.trim())) {
            return null;
        }
        return sent[1];
    }

    /** Receives the outcome of {@link #verifyPhoneNumber}. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent; passed back to ask for a new code for the same number. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
