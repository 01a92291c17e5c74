/*
 * Each subscription starts a fresh authenticate call with its own CancellationSignal, so several
 * subscribers mean several scans. HELP and FAILED results are emitted while the sensor keeps
 * listening. AUTHENTICATED is emitted and then completes the stream. A system error ends the
 * stream with an IllegalStateException carrying the system's message.
 */
package app.core;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Listens for fingerprint scans while subscribed and emits one FingerprintResult per scan;
 * disposing cancels the scan.
 */
public class FingerprintAuthSource implements ObservableOnSubscribe<FingerprintLogger.FingerprintResult> {
    private final FingerprintApi api;

    public FingerprintAuthSource(FingerprintApi api) {
        this.api = api;
    }

    @Override
    public void subscribe(ObservableEmitter<FingerprintLogger.FingerprintResult> emitter) {
        CancellationSignal signal = new CancellationSignal();
        // Registered before authenticate starts, so a disposal at any later point cancels the
        // sensor request.
        emitter.setCancellable(signal::cancel);
        api.manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // tryOnError drops the error when the subscriber has already disposed, instead of
                // sending it to RxJava's global error handler.
                emitter.tryOnError(new IllegalStateException(String.valueOf(errString)));
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                emitter.onNext(new FingerprintLogger.FingerprintResult(FingerprintStatus.HELP, String.valueOf(helpString)));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                emitter.onNext(new FingerprintLogger.FingerprintResult(FingerprintStatus.AUTHENTICATED, null));
                emitter.onComplete();
            }

            @Override
            public void onAuthenticationFailed() {
                emitter.onNext(new FingerprintLogger.FingerprintResult(FingerprintStatus.FAILED, null));
            }
        }, null);
    }
}
