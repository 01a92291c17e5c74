/*
 * Calls onStop on the stored listener; DownscaleSaveTask posts it to the UI thread after a failed
 * save.
 */
package app.core;

final class ErrorCallbackTask implements Runnable {
  private final StartStopListener notifier;

  public ErrorCallbackTask(StartStopListener notifier) {
    this.notifier = notifier;
  }

  @Override
  public final void run() {
    this.notifier.onStop();
  }
}
