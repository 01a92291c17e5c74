package app.core;

import androidx.work.ListenableWorker;

import io.reactivex.functions.Function;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/** A failed vCard load ends the work as failed (VCardLoadWorker.toFailureResult). */
public final class VCardErrorHandler implements Function<Throwable, ListenableWorker.Result> {
    public static final VCardErrorHandler INSTANCE = new VCardErrorHandler();

    @Override
    public ListenableWorker.Result apply(Throwable error) {
        return VCardLoadWorker.toFailureResult(error);
    }
}
