package app.core;

import io.reactivex.internal.functions.Functions;

/** RxJava's default callbacks (Functions) under the names the code uses. */
public final class Callbacks {
    public static final CompletionAction EMPTY_ACTION = Functions.EMPTY_ACTION::run;
    public static final ValueHandler<Throwable> ERROR_HANDLER = Functions.ERROR_CONSUMER::accept;

    private Callbacks() {
    }

    public static <T> ValueHandler<T> emptyHandler() {
        return value -> {
        };
    }
}
