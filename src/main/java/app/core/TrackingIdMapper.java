package app.core;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.TrackingID;

/**
 * Sets the id on the captured request and returns that same instance, not a copy.
 */
public final class TrackingIdMapper implements Function2 {

  private final HakikishaRequest request;

  public TrackingIdMapper(HakikishaRequest request) {
    this.request = request;
  }

  @Override
  public final Object apply(Object obj) {
    HakikishaRequest hakikishaRequest = this.request;
    TrackingID trackingID = ((TrackingID)obj);
    hakikishaRequest.setTrackingId(trackingID.getId());
    return hakikishaRequest;
  }
}
