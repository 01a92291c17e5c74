/*
 * Contributes money to a named pocket by reusing the paybill flow with a fixed shortcode, changing
 * only the text shown to the user.
 */
package safaricom.alpha.bonga.models.apothecary;

import io.reactivex.Single;

import safaricom.alpha.bonga.models.TransactionResponse;

public class KapuPayInRequest extends PaybillRequest {
  /**
   * Transient, so the pocket name stays out of the encrypted payload and appears only in display
   * text.
   */
  private transient String walletName;

  public KapuPayInRequest(String wallet, String amount, String sender) {
    super("311077", amount, sender);
    walletName = wallet;
  }

  public String getWalletName() {
    return walletName;
  }

  @Override
  public String getReadableRecipient() {
    return "Pocket: " + getWalletName();
  }

  @Override
  public String getDescription() {
    return "Contribute " + getReadableAmount() + " to Pocket: " + getWalletName();
  }

  @Override
  public Single<TransactionResponse> processTransaction() {
    return super.processTransaction();
  }
}
