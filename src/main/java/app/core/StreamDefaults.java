package app.core;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/** RxJava's default callbacks (Functions) under the names the code uses. */
public final class StreamDefaults {
    public static final Action EMPTY_ACTION = Functions.EMPTY_ACTION;
    public static final Consumer<Throwable> DEFAULT_ERROR_HANDLER = Functions.ERROR_CONSUMER;

    private StreamDefaults() {
    }
}
