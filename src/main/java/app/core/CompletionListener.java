/*
 * Callback invoked with no arguments when some operation finishes.
 */
package app.core;

public interface CompletionListener {
  void onComplete();
}
