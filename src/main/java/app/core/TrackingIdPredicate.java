/*
 * Keeps a HakikishaResponse only when its tracking id equals the captured request's id at test
 * time; a response with a null id throws NullPointerException.
 */
package app.core;
import io.reactivex.functions.Predicate;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.HakikishaResponse;

final class TrackingIdPredicate implements Predicate {

  private final HakikishaRequest request;

  public TrackingIdPredicate(HakikishaRequest request) {
    this.request = request;
  }

  @Override
  public final boolean test(Object obj) {
    return ((HakikishaResponse)obj)
      .getTrackingId()
      .equals(request.getTrackingId());
  }
}
