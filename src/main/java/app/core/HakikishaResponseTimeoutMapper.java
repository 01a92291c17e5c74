/*
 * Wraps each HakikishaResponse in a one-item Flowable with a 60,000 ms (60 second) timeout, for
 * use as a flatMap step.
 */
package app.core;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import safaricom.alpha.bonga.models.HakikishaResponse;

final class HakikishaResponseTimeoutMapper implements Function2 {

  public static final HakikishaResponseTimeoutMapper INSTANCE = new HakikishaResponseTimeoutMapper();

  public HakikishaResponseTimeoutMapper() {
  }

  @Override
  public final Object apply(Object obj) {
    return Flowable.just(((HakikishaResponse)obj)).timeout(60000, TimeUnit.MILLISECONDS);
  }
}
