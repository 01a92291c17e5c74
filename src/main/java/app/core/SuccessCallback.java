package app.core;

import io.reactivex.functions.Consumer;

/**
 * A success handler (a value arrived) that can stand where RxJava takes a Consumer.
 */
public interface SuccessCallback extends Consumer<Object> {
    void onSuccess(Object value);

    @Override
    default void accept(Object value) {
        onSuccess(value);
    }
}
