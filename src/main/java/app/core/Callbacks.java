package app.core;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** RxJava's default callbacks (Functions) under the names the code uses. */
public final class Callbacks {
    public static final CompletionAction EMPTY_ACTION = Functions.EMPTY_ACTION::run;
    public static final Consumer<Throwable> ERROR_HANDLER = Functions.ERROR_CONSUMER;

    private Callbacks() {
    }

    public static <T> Consumer<T> emptyHandler() {
        return Functions.emptyConsumer();
    }
}
