package app.core;

import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

/**
 * Base of the Rx operator aliases whose result the code uses as a Flowable: hands each subscriber
 * to the library chain built by the alias.
 */
public abstract class RxFlow<T> extends Flowable<T> {
    protected abstract Flowable<T> chain();

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        chain().subscribe(subscriber);
    }
}
