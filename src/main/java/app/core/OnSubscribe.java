package app.core;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The older Observable.OnSubscribe form ({@code call(emitter)}) that the code implements, as an
 * RxJava 2 ObservableOnSubscribe, so that Observable.create takes it.
 */
public interface OnSubscribe<T> extends ObservableOnSubscribe<T> {
    void call(Emitter<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        call(emitter);
    }
}
