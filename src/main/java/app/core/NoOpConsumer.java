package app.core;
import io.reactivex.functions.Consumer;

/**
 * Ignores values for a chain that runs only for its side effects.
 */
final class NoOpConsumer<T>
  implements Consumer<T>
{
  public static final NoOpConsumer INSTANCE = new NoOpConsumer();
  
  public final void accept(Object paramObject) {}
}
