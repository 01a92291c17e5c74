/*
 * Runs as a background WorkManager job that starts a SASL login on the IO executor and completes
 * successfully once the shared connection manager's state stream first reports connected, logging
 * each state seen before then.
 */
package safaricom.alpha.bonga.xmpp;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.core.AppExecutors;
import app.core.Logger2;
import app.core.SaslLoginRunnable;
import app.core.XmppConnectionManager;
import io.reactivex.Single;

public class ConnectionWorker extends RxWorker {

  public ConnectionWorker(Context context, WorkerParameters params) {
    super(context, params);
  }

  @Override
  public final Single<Result> createWork() {
    XmppConnectionManager manager = XmppConnectionManager.getInstance();
    // The login runs off the worker's thread, and the returned Single does the waiting.
    AppExecutors.getInstance().ioExecutor.execute(new SaslLoginRunnable(manager));
    // Completes once the first "connected" state is seen
    return manager
        .connectionState
        .map(ConnectionWorker::logState)
        .filter(ConnectionWorker::isConnected)
        .firstOrError()
        .map(state -> emptyResult());
  }

  /**
   * Returns its input unchanged, so it can sit inside map purely for its logging side effect.
   */
  public static XmppConnectionManager.ConnectionState logState(
      XmppConnectionManager.ConnectionState state) {
    Logger2.log(state.toString());
    return state;
  }

  public static boolean isConnected(XmppConnectionManager.ConnectionState state) {
    return state == XmppConnectionManager.ConnectionState.connected;
  }

  public static Result emptyResult() {
    return new Result.Success();
  }
}
