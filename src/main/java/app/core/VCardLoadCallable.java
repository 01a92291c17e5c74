package app.core;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/** The worker's input: the account id whose vCard is loaded (VCardLoadWorker.getUid). */
public final class VCardLoadCallable implements Callable<String> {
    private final VCardLoadWorker worker;

    public VCardLoadCallable(VCardLoadWorker worker) {
        this.worker = worker;
    }

    @Override
    public String call() throws Exception {
        return VCardLoadWorker.getUid(worker);
    }
}
