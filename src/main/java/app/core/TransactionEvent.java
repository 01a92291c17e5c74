/*
 * A StringEvent that also carries a TransactionResponse; the message fills the inherited text and
 * jid fields.
 */
package app.core;

import safaricom.alpha.bonga.models.TransactionResponse;

public class TransactionEvent extends StringEvent {
  public final TransactionResponse transaction;

  public TransactionEvent(String message, TransactionResponse transactionResponse) {
    super(message);
    this.transaction = transactionResponse;
  }
}
