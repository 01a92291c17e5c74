/*
 * Every Subject method forwards to one private PublishSubject, so emit, accept and onNext have the
 * same effect. Observers that subscribe later miss earlier events. After onError or onComplete, no
 * further values are delivered, and new subscribers get only the terminal signal.
 */
package app.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * RxJava's PublishSubject under the name the code uses: hands every event on to the observers
 * subscribed at that time. accept/emit are onNext, as on a relay.
 */
public class EventSubject<T> extends Subject<T> implements Consumer<T> {
    /**
     * Holds all the state. The hasObservers, hasThrowable, hasComplete and getThrowable answers
     * come from this inner subject, not from this object.
     */
    private final PublishSubject<T> subject = PublishSubject.create();

    public static <T> EventSubject<T> create() {
        return new EventSubject<>();
    }

    @Override
    public void accept(T value) {
        subject.onNext(value);
    }

    public void emit(T value) {
        subject.onNext(value);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        subject.onSubscribe(disposable);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Subscribing the observer to the inner subject is what makes it count in hasObservers and
        // receive later emits.
        subject.subscribe(observer);
    }
}
