/*
 * Success listener for a Firebase ID token request. It builds an AttachmentInfo from the signed-in
 * user and the token and saves it through UserManager. The callback gets the FirebaseUser only
 * after the save emits.
 */
package app.core;
import io.reactivex.internal.functions.Functions;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

final class UserTokenSaver implements OnSuccessListener {
    private final ResultCallback callback;
    private final FirebaseUser user;

    public UserTokenSaver(FirebaseUser firebaseUser, ResultCallback resultCallback) {
        this.user = firebaseUser;
        this.callback = resultCallback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        FirebaseUser firebaseUser = this.user;
        ResultCallback resultCallback = this.callback;
        String token = ((GetTokenResult) obj).getToken();
        AttachmentInfo attachmentInfo = new AttachmentInfo();
        // The uid is lowercased, so AbC7 becomes abc7, and the saved uid and userId can differ
        // from the Firebase uid.
        attachmentInfo.uid = firebaseUser.getUid().toLowerCase();
        attachmentInfo.token = token;
        attachmentInfo.phoneNumber = firebaseUser.getPhoneNumber();
        // Stored under the account id (uId), which saveUser takes from userId.
        attachmentInfo.userId = attachmentInfo.uid;
        AppLogger.log("signInWithPhoneAuthCredential:save user in DB");
        // Save errors go to RxJava's default error consumer, so the callback hears nothing on
        // failure.
        UserManager.getInstance().saveUser(attachmentInfo).subscribe(new UserSavedConsumer(resultCallback, firebaseUser), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
    }
}
