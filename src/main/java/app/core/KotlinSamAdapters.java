package app.core;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Adapters from Kotlin function values to RxJava's functional interfaces (what kotlinc generates for
 * a lambda passed where a SAM type is expected).
 */
public final class KotlinSamAdapters {
    private KotlinSamAdapters() {
    }

    /** A Consumer that invokes the wrapped Kotlin function. */
    public static final class ConsumerWrapper implements Consumer {
        private final Function1 function;

        public ConsumerWrapper(Function1 function) {
            this.function = function;
        }

        @Override
        public final void accept(Object value) {
            this.function.invoke(value);
        }
    }
}
