package app.core;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * The subject a PIN dialog emits its result through (RxJava's PublishSubject, see EventSubject).
 * Where the code feeds it to a Single operator, the first result is taken.
 */
public class ResultSubject<T> extends EventSubject<T> implements SingleSource<T> {
    public static <T> ResultSubject<T> create() {
        return new ResultSubject<>();
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        firstOrError().subscribe(observer);
    }
}
