/*
 * Stateless shared consumer that casts each value to Boolean and passes it to the messaging
 * service's logTokenRegistered.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fcm.BongaFirebaseMessagingService;

public final class ServiceBooleanConsumer implements Consumer {
  public static final ServiceBooleanConsumer INSTANCE = new ServiceBooleanConsumer();

  @Override
  public final void accept(Object obj) {
    BongaFirebaseMessagingService.logTokenRegistered((Boolean) obj);
  }
}
