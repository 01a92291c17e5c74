/*
 * Emits the Firebase instance ID asynchronously: call() only starts the request, and the emitter
 * is passed to TokenSuccessListener, which runs when the task succeeds.
 */
package app.core;
import io.reactivex.Emitter;

import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseTokenSource implements OnSubscribe {
    public static final FirebaseTokenSource INSTANCE = new FirebaseTokenSource();

    @Override
    public final void call(Emitter emitter) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new TokenSuccessListener(emitter));
    }
}
