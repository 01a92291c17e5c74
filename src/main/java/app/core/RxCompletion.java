package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

/**
 * Base of the Rx operator aliases whose result the code uses as a completion: an RxJava
 * Completable that hands each subscriber to the library chain built by the alias.
 */
public abstract class RxCompletion extends Completable {
    protected abstract Completable chain();

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        chain().subscribe(observer);
    }
}
