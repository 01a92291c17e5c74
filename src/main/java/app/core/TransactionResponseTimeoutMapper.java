/*
 * Wraps each TransactionResponse in a one-item Flowable with a 60,000 ms (60 second) timeout, for
 * use as a flatMap step.
 */
package app.core;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import safaricom.alpha.bonga.models.TransactionResponse;

final class TransactionResponseTimeoutMapper implements Function2 {

  public static final TransactionResponseTimeoutMapper INSTANCE = new TransactionResponseTimeoutMapper();

  public TransactionResponseTimeoutMapper() {
  }

  @Override
  public final Object apply(Object obj) {
    return Flowable
      .just((TransactionResponse) obj)
      .timeout(60000, TimeUnit.MILLISECONDS);
  }
}
