package app.core;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Emitter;

/**
 * Hands the Firebase instance ID token to the waiting stream, then ends it.
 */
public final class TokenSuccessListener implements OnSuccessListener<InstanceIdResult> {
    private final Emitter emitter;

    public TokenSuccessListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(InstanceIdResult result) {
        emitter.onNext(result.getToken());
        emitter.onComplete();
    }
}
