package app.core;
import io.reactivex.functions.Consumer;

/**
 * Ignores values for a chain that runs only for its side effects.
 * Discards every value; chain 2 needs only its subscription side effects.
 * A single stateless instance, used wherever emitted results are not needed.
 */
final class NoOpConsumer<T>
  implements Consumer<T>
{
  public static final NoOpConsumer INSTANCE = new NoOpConsumer();
  
  // Emitted values are ignored.
  public final void accept(Object paramObject) {}
}
