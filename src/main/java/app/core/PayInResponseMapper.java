/*
 * Mapping step that attaches the captured pay-in request to each TransactionResponse and returns
 * the same response object, now changed.
 */
package app.core;

import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.models.apothecary.KapuPayInRequest;

final class PayInResponseMapper implements Function2 {

  private final KapuPayInRequest request;

  public PayInResponseMapper(KapuPayInRequest request) {
    this.request = request;
  }

  @Override
  public final Object apply(Object obj) {
    KapuPayInRequest request = this.request;
    TransactionResponse response = ((TransactionResponse)obj);
    response.setTransaction(request);
    return response;
  }
}
