/*
 * Mapping step with two modes set by the constructor. Built with a HakikishaRequest, apply writes
 * the incoming TrackingID's id into that request and returns the request. Built with a TrackingID,
 * apply ignores its input and returns a Single of the stored id.
 */
package app.core;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.TrackingID;

public final class TrackingIdMapper implements Function2 {

  private final HakikishaRequest request;

  public TrackingIdMapper(HakikishaRequest request) {
    this.request = request;
  }

  // The registered tracking id itself (the airtime request's chain yields it once sent).
  private TrackingID trackingID;

  public TrackingIdMapper(TrackingID trackingID) {
    // The final request field must be assigned, so null here marks the tracking-id mode that apply
    // checks first.
    this.request = null;
    this.trackingID = trackingID;
  }

  @Override
  public final Object apply(Object obj) {
    if (this.trackingID != null) {
      return io.reactivex.Single.just(this.trackingID);
    }
    HakikishaRequest hakikishaRequest = this.request;
    TrackingID trackingID = ((TrackingID)obj);
    hakikishaRequest.setTrackingId(trackingID.getId());
    return hakikishaRequest;
  }
}
