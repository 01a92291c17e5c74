/*
 * Stateless shared consumer that casts each value to Throwable and passes it to the messaging
 * service's logTokenRegistrationError.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fcm.BongaFirebaseMessagingService;

public final class ServiceErrorConsumer implements Consumer {
  public static final ServiceErrorConsumer INSTANCE = new ServiceErrorConsumer();

  @Override
  public final void accept(Object obj) {
    BongaFirebaseMessagingService.logTokenRegistrationError((Throwable) obj);
  }
}
