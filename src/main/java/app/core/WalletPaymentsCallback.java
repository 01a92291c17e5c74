/*
 * Consumer that passes each emitted GroupWallet to WalletPaymentsActivity.updateBalance with the
 * activity given at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.kapu.WalletPaymentsActivity;

public final class WalletPaymentsCallback implements Consumer {
  private final WalletPaymentsActivity activity;

  public WalletPaymentsCallback(WalletPaymentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) {
    WalletPaymentsActivity.updateBalance(activity, (GroupWallet) obj);
  }
}
