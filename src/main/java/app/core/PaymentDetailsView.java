/*
 * Takes the amount and recipient text for a payment display.
 */
package app.core;

public interface PaymentDetailsView {
  void setAmount(String amount);
  void setRecipient(String recipient);
}
