/*
 * Success consumer for saving a user. Whatever the save emits is ignored, and the callback
 * receives the FirebaseUser captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import com.google.firebase.auth.FirebaseUser;

final class UserSavedConsumer implements Consumer {
    private final ResultCallback callback;
    private final FirebaseUser user;

    public UserSavedConsumer(ResultCallback resultCallback, FirebaseUser firebaseUser) {
        this.callback = resultCallback;
        this.user = firebaseUser;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.onSuccess(this.user);
    }
}
