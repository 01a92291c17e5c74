/*
 * Wraps a BehaviorSubject and forwards each Subject call to it, so observers get the latest item
 * on subscribe and then each later one. onNext also records each item in a public AtomicReference
 * before passing it on, so callers can read the latest state without subscribing. The factories
 * choose whether the subject starts empty or with an initial item.
 */
package app.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava's BehaviorSubject under the name the code uses: holds the latest state and hands it to
 * every new observer. {@code value} holds the latest state, as BehaviorSubject's own field does.
 */
public final class StateSubject<T> extends Subject<T> {
    private final BehaviorSubject<T> subject;
    /**
     * Within this class it is set only by the constructor and onNext. onError and onComplete leave
     * it unchanged, whereas getValue returns null once the inner subject has terminated.
     */
    public final AtomicReference<Object> value = new AtomicReference<>();

    private StateSubject(BehaviorSubject<T> subject, T initial) {
        this.subject = subject;
        value.set(initial);
    }

    public static <T> StateSubject<T> create() {
        // Starts empty: getValue and value both read null until the first onNext, and new
        // observers receive nothing until then.
        return new StateSubject<>(BehaviorSubject.<T>create(), null);
    }

    public static <T> StateSubject<T> create(T initial) {
        // Same as createDefault. BehaviorSubject.createDefault rejects a null initial item.
        return createDefault(initial);
    }

    public static <T> StateSubject<T> createDefault(T initial) {
        return new StateSubject<>(BehaviorSubject.createDefault(initial), initial);
    }

    public T getValue() {
        return subject.getValue();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        subject.onSubscribe(disposable);
    }

    @Override
    public void onNext(T next) {
        // The reference is updated before the inner subject emits, so an observer reading value
        // during onNext sees the new item.
        value.set(next);
        subject.onNext(next);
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
        subject.subscribe(observer);
    }
}
