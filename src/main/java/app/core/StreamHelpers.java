package app.core;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

/** RxJava's FlowableInternalHelper.RequestAll (requests everything on subscribe) under the names the code uses. */
public final class StreamHelpers {
    private StreamHelpers() {
    }

    public enum RequestAll implements Consumer<Object> {
        INSTANCE;

        // Also handed to Observable subscriptions, whose onSubscribe gets a Disposable: nothing to request.
        @Override
        public void accept(Object subscription) {
            if (subscription instanceof Subscription) ((Subscription) subscription).request(Long.MAX_VALUE);
        }
    }
}
