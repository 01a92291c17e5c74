/*
 * A Runnable that does nothing, shared as one instance and posted by UiThreadPoster.
 */
package app.core;

final class EmptyRunnable
  implements Runnable
{
  public static final EmptyRunnable INSTANCE = new EmptyRunnable();
  
  public final void run() {}
}
