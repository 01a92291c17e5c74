/*
 * Function that takes a PushNotificationsManager from the stream and returns the result of
 * subscribing the push token captured at construction through the messaging service's
 * subscribeToPush.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smackx.push_notifications.PushNotificationsManager;

import safaricom.alpha.bonga.fcm.BongaFirebaseMessagingService;

public final class PushRegistrationFunction implements Function {
  private final String pushToken;

  public PushRegistrationFunction(String str) {
    this.pushToken = str;
  }

  @Override
  public final Object apply(Object obj) throws Exception {
    return BongaFirebaseMessagingService.subscribeToPush(pushToken, (PushNotificationsManager) obj);
  }
}
