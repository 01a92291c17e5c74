package app.core;

/**
 * Calls onStart on the listener. DownscaleSaveTask runs it on the UI thread after a successful
 * save.
 */
final class SuccessCallbackTask implements Runnable {
  private final StartStopListener notifier;

  public SuccessCallbackTask(StartStopListener notifier) {
    this.notifier = notifier;
  }

  @Override
  public final void run() {
    notifier.onStart();
  }
}
