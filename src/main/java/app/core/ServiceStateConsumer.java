/*
 * Stateless shared consumer that casts each value to Boolean and passes it to the messaging
 * service's logTokenRegistration.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fcm.BongaFirebaseMessagingService;

public final class ServiceStateConsumer implements Consumer {
  public static final ServiceStateConsumer INSTANCE = new ServiceStateConsumer();

  @Override
  public final void accept(Object obj) {
    BongaFirebaseMessagingService.logTokenRegistration((Boolean) obj);
  }
}
