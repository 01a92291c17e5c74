package app.core;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Base of the Rx operator aliases whose result the code uses as an optional value: an RxJava Maybe
 * that hands each subscriber to the library chain built by the alias. Where the code feeds it to an
 * Observable or Single operator, it acts as Maybe.toObservable() / toSingle().
 */
public abstract class RxOptional<T> extends Maybe<T> implements ObservableSource<T>, SingleSource<T> {
    protected abstract Maybe<T> chain();

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        chain().subscribe(observer);
    }

    @Override
    public final void subscribe(Observer<? super T> observer) {
        chain().toObservable().subscribe(observer);
    }

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        chain().toSingle().subscribe(observer);
    }
}
