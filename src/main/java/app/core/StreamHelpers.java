package app.core;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

/** RxJava's FlowableInternalHelper.RequestAll (requests everything on subscribe) under the names the code uses. */
public final class StreamHelpers {
    private StreamHelpers() {
    }

    public enum RequestAll implements Consumer<Subscription> {
        INSTANCE;

        @Override
        public void accept(Subscription subscription) {
            subscription.request(Long.MAX_VALUE);
        }
    }
}
