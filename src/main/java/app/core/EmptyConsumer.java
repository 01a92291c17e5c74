/*
 * Shared consumer whose accept ignores its argument; used to discard successful results.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class EmptyConsumer<T> implements Consumer {
    public static final EmptyConsumer INSTANCE = new EmptyConsumer<>();

    @Override
    public final void accept(Object obj) {
    }
}
