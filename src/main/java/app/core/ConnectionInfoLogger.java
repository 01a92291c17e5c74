/*
 * Logs each connection state it receives; the cast throws ClassCastException if anything other
 * than a ConnectionState arrives.
 */
package app.core;

import io.reactivex.functions.Consumer;

final class ConnectionInfoLogger implements Consumer {
  public static final ConnectionInfoLogger INSTANCE = new ConnectionInfoLogger();

  @Override
  public final void accept(Object it) {
    Logger2.info("ConnectionInfo: %s", (XmppConnectionManager.ConnectionState) it);
  }

  public ConnectionInfoLogger() {
  }
}
