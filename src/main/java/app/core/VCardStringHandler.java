package app.core;

import io.reactivex.functions.Function;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/** Loads the vCard of the account id and stores it (VCardLoadWorker.fetchVCard). */
public final class VCardStringHandler implements Function<String, Object> {
    private final VCardLoadWorker worker;

    public VCardStringHandler(VCardLoadWorker worker) {
        this.worker = worker;
    }

    @Override
    public Object apply(String uid) {
        return VCardLoadWorker.fetchVCard(worker, uid);
    }
}
