package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Stand-in for Firebase Auth's {@code FirebaseUser}: the user that the sign-in stand-in signed in
 * with a phone number. The uid is derived from the phone number (the same number always gives the
 * same uid); {@link #getIdToken(boolean)} returns an unsigned JWT (alg "none") naming the uid and the
 * phone number, since there is no Firebase project to sign one.
 */
public class FirebaseUser {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.uid = UUID.nameUUIDFromBytes(("phone:" + phoneNumber).getBytes(UTF8))
                .toString().replace("-", "").substring(0, 28);
    }

    public String getUid() {
        return uid;
    }

    /** The E.164 number the user signed in with, e.g. "+254700000000". */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** A fresh token is made on every call, so forceRefresh changes nothing. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000L;
        String header = "{\"alg\":\"none\",\"typ\":\"JWT\"}";
        String claims = "{\"sub\":\"" + uid + "\",\"user_id\":\"" + uid + "\",\"phone_number\":\""
                + phoneNumber + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600L) + "}";
        return Tasks.forResult(new GetTokenResult(encode(header) + "." + encode(claims) + "."));
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(UTF8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
