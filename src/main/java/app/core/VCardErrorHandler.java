package app.core;

import androidx.work.ListenableWorker;

import io.reactivex.functions.Function;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/**
 * A failed load ends the work as failed, after logging the error.
 */
public final class VCardErrorHandler implements Function<Throwable, ListenableWorker.Result> {
    public static final VCardErrorHandler INSTANCE = new VCardErrorHandler();

    @Override
    public final ListenableWorker.Result apply(Throwable throwable) {
        return VCardLoadWorker.toFailureResult(throwable);
    }
}
