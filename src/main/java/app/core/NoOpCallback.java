/*
 * Consumer that ignores every value it receives, shared through its single static instance.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class NoOpCallback implements Consumer {
  public static final NoOpCallback instance = new NoOpCallback();

  @Override
  public final void accept(Object obj) {
    // No-op
  }
}
