package app.core;

import io.reactivex.functions.Function;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/**
 * Loads and stores the vCard of the uid read from the worker's input.
 */
public final class VCardStringHandler implements Function<String, Object> {
    private final VCardLoadWorker worker;

    public VCardStringHandler(VCardLoadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final Object apply(String uid) {
        return VCardLoadWorker.fetchVCard(this.worker, uid);
    }
}
