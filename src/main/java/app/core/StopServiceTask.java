/*
 * Stops the given service when its timer fires, running on the Timer's own thread.
 */
package app.core;

import java.util.TimerTask;

final class StopServiceTask extends TimerTask {
  private ConnectionService service;

  StopServiceTask(ConnectionService service) {
    this.service = service;
  }

  @Override public void run() {
    Logger2.debug("Stopping service");
    this.service.stopSelf();
  }
}
