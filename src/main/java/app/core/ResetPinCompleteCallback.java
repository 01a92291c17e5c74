/*
 * Stateless consumer, shared through INSTANCE, that ignores its value and calls
 * ProfileController.onResetPinCompleted each time.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ResetPinCompleteCallback implements Consumer {

    public static final ResetPinCompleteCallback INSTANCE = new ResetPinCompleteCallback();

    public ResetPinCompleteCallback() {
    }

    @Override
    public final void accept(Object obj) {

        ProfileController.onResetPinCompleted();

    }

}
