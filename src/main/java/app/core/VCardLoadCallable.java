/*
 * Returns the worker's uid through VCardLoadWorker.getUid. Any exception getUid throws passes out
 * of call unchanged.
 */
package app.core;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/**
 * Reads the worker's "uid" input.
 */
public final class VCardLoadCallable implements Callable<String> {
    private final VCardLoadWorker worker;

    public VCardLoadCallable(VCardLoadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final String call() throws Exception {
        return VCardLoadWorker.getUid(this.worker);
    }
}
