package app.core;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Opens the XMPP session if it is not open yet; emits TRUE once the request is made.
 */
public final class ConnectionChecker {
    private ConnectionChecker() {
    }

    public static Single<Boolean> isConnected() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BongaApplication.ensureConnection();
                return Boolean.TRUE;
            }
        });
    }
}
