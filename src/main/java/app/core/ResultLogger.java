/*
 * Consumer that logs each emitted GroupWallet at debug level through Logger2; any other type
 * throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ResultLogger implements Consumer {
  public static final ResultLogger instance = new ResultLogger();

  @Override
  public final void accept(Object obj) {
    Logger2.logDebug("KapuWallet %s", (GroupWallet) obj);
  }
}
