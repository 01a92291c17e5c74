/*
 * Stateless consumer, shared through INSTANCE, that ignores its value and calls
 * ProfileController.onResetPinAccepted.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ResetPinCallback implements Consumer {

    public static final ResetPinCallback INSTANCE = new ResetPinCallback();

    public ResetPinCallback() {
    }

    @Override
    public final void accept(Object obj) {

        ProfileController.onResetPinAccepted();

    }

}
