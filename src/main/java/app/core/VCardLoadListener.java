/*
 * Whatever value arrives, it queues a background vCard load for the JID it was built with, then
 * reports false to the callback.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

public final class VCardLoadListener implements Consumer {
    private final String jid;
    private final ValueCallback callback;

    @Override
    public final void accept(Object object) {
        VCardLoadListener this_ = this;
        String jid = this_.jid;
        ValueCallback valueCallback = this_.callback;

        // The load is only enqueued, so the callback is invoked without waiting for it to finish.
        VCardLoadWorker.enqueueVCardLoad(jid);
        valueCallback.onValue(Boolean.FALSE);

    }

    public VCardLoadListener(String jid, ValueCallback valueCallback) {
        this.jid = jid;
        this.callback = valueCallback;

    }
}
