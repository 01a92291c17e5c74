/*
 * Mapping step that stores an incoming TrackingID's id on the captured payment request and only
 * then builds the request's outgoing message, so the message carries the new id.
 */
package app.core;

import safaricom.alpha.bonga.models.TrackingID;

public final class TrackingIdSetter implements Function2 {

  private final PaymentRequest request;

  public TrackingIdSetter(PaymentRequest request) {
    this.request = request;
  }

    @Override
    public final Object apply(Object obj) {
        PaymentRequest paymentRequest = this.request;
        TrackingID trackingID = ((TrackingID) obj);
        paymentRequest.setTrackingID(trackingID.getId());
        return paymentRequest.generateComponent();
    }
}
