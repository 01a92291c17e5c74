package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Phone sign-in through Firebase Auth: the login screen signs in with the credential built from
 * the code, and AuthResultListener stores the signed-in user and then hands it (or the error) to
 * its callback.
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
                // The signed-in user is stored with its ID token first (UserTokenSaver); the
                // callback hears of the user once that save is done.
                final FirebaseUser user = helper.auth.getCurrentUser();
                user.getIdToken(true).addOnSuccessListener(new UserTokenSaver(user, callback))
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                callback.onFailure(e);
                            }
                        });
            } else {
                Exception e = task.getException();
                callback.onFailure(e != null ? e : new Exception("sign-in failed"));
            }
        }
    }
}
