package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Phone sign-in through Firebase Auth: the login screen signs in with the credential built from
 * the code, and AuthResultListener hands the signed-in user (or the error) to its callback.
 */
public final class AuthHelper {
    public final FirebaseAuth auth;

    public AuthHelper() {
        this.auth = FirebaseAuth.getInstance();
    }

    /**
     * A successful task reports the auth's current user; a failed one its exception.
     */
    public static final class AuthResultListener implements OnCompleteListener<AuthResult> {
        private final AuthHelper helper;
        private final ResultCallback callback;

        public AuthResultListener(AuthHelper helper, ResultCallback callback) {
            this.helper = helper;
            this.callback = callback;
        }

        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            if (task.isSuccessful()) {
                callback.onSuccess(helper.auth.getCurrentUser());
            } else {
                Exception e = task.getException();
                callback.onFailure(e != null ? e : new Exception("sign-in failed"));
            }
        }
    }
}
