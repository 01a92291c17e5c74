/*
 * Mapping step that, for a HakikishaRequest, gets the captured payment request's tracking id
 * Single and returns an Observable emitting the Hakikisha request with that id set on it. The
 * Single is obtained again on every apply call, and nothing runs until the result is subscribed.
 */
package app.core;
import io.reactivex.Observable;

import safaricom.alpha.bonga.models.HakikishaRequest;

public final class PaymentRequestMapper implements Function2 {

  private final PaymentRequest request;

  public PaymentRequestMapper(PaymentRequest request) {
    this.request = request;
  }

  @Override
  public final Object apply(Object obj) {
    PaymentRequest request = this.request;
    HakikishaRequest hakikishaRequest = ((HakikishaRequest)obj);
    Observable trackingId = request.getTrackingIdSingle().toObservable();
    TrackingIdMapper mapper = new TrackingIdMapper(hakikishaRequest);
    NullChecks.requireNonNull(mapper, "mapper is null");
    return new ObservableMap<>(trackingId, mapper);
  }
}
