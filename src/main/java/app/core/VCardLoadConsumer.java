/*
 * On any emission, queues a vCard load for the captured user id; the emitted value is ignored.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

public final class VCardLoadConsumer implements Consumer {
    private final String userId;
    public VCardLoadConsumer(String userId) {
        this.userId = userId;
    }

    @Override
    public final void accept(Object obj) {
        VCardLoadWorker.enqueueVCardLoad( userId);
    }

}
