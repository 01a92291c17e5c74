/*
 * A pair of start and stop notifications, neither taking arguments.
 */
package app.core;

public interface StartStopListener {
  void onStart();

  void onStop();
}
