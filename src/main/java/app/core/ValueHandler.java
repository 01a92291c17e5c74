package app.core;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer under the name the code uses; {@code handle} is its accept. */
public interface ValueHandler<T> extends Consumer<T> {
    void handle(T value) throws Exception;

    @Override
    default void accept(T value) throws Exception {
        handle(value);
    }
}
