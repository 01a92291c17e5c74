/*
 * Keeps a TransactionResponse only when its tracking id equals the captured request's current id;
 * a response with a null id throws NullPointerException.
 */
package app.core;
import io.reactivex.functions.Predicate;

import safaricom.alpha.bonga.models.TransactionResponse;

final class PaymentTrackingPredicate implements Predicate {

  private final PaymentRequest request;

  public PaymentTrackingPredicate(PaymentRequest request) {
    this.request = request;
  }

  @Override
  public final boolean test(Object obj) {
    return ((TransactionResponse)obj)
      .getTrackingId()
      .equals(request.getTrackingID());
  }
}
