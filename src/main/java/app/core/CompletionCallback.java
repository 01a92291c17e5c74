package app.core;

import io.reactivex.functions.Action;

/**
 * A completion handler (nothing arrived) that can stand where RxJava takes an Action.
 */
public interface CompletionCallback extends Action {
    void onComplete();

    @Override
    default void run() {
        onComplete();
    }
}
