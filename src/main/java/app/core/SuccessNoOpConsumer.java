/*
 * Discards every value it receives; onResume's member-observing chain subscribes with it, so only
 * that chain's errors are handled.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class SuccessNoOpConsumer<T>
  implements Consumer<T>
{
  public static final SuccessNoOpConsumer INSTANCE = new SuccessNoOpConsumer();
  
  public final void accept(Object paramObject) {}
}
