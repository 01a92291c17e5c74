package app.core;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Base of the Rx operator aliases whose result the code uses as one value: an RxJava Single that
 * hands each subscriber to the library chain built by the alias. Where the code feeds it to an
 * Observable or Maybe operator, it acts as Single.toObservable() / toMaybe().
 */
public abstract class RxResult<T> extends Single<T> implements ObservableSource<T>, MaybeSource<T> {
    protected abstract Single<T> chain();

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        chain().subscribe(observer);
    }

    @Override
    public final void subscribe(Observer<? super T> observer) {
        chain().toObservable().subscribe(observer);
    }

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        chain().toMaybe().subscribe(observer);
    }
}
