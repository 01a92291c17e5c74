package app.core;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Base of the Rx operator aliases whose result the code uses as a stream: an RxJava Observable that
 * hands each subscriber to the library chain built by the alias. Where the code feeds the result
 * to a Single or Maybe operator, it is taken as the stream's first item.
 */
public abstract class RxStream<T> extends Observable<T> implements SingleSource<T>, MaybeSource<T> {
    protected abstract Observable<T> chain();

    /** Observable's doOnNext/doOnError/doOnComplete/doAfterTerminate in one call, as the code makes it. */
    public final Observable<T> doOnEach(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            Action onComplete, Action onAfterTerminate) {
        return doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        chain().subscribe(observer);
    }

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        chain().firstOrError().subscribe(observer);
    }

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        chain().firstElement().subscribe(observer);
    }

    /** One value or an error, to a callback taking both (as Single.subscribe(BiConsumer)). */
    public final io.reactivex.disposables.Disposable subscribe(
            io.reactivex.functions.BiConsumer<? super T, ? super Throwable> onCallback) {
        return singleOrError().subscribe(onCallback);
    }
}
