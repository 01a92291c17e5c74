/*
 * Models a pay-to-till (buy goods) payment and runs its network round trips as RxJava Singles.
 * processHakikisha asks the server to confirm the till by its shortcode and passes the answer to a
 * HakikishaResponseSetter built on this request; once a response with a name is set,
 * getReadableRecipient can show the merchant name. processTransaction fetches a tracking id over
 * XMPP, hands it to a TrackingIdSetter, then passes this request to a ChatMessageFlow.
 * generateComponent carries the Gson JSON of the non-transient fields, encrypted and
 * Base64-encoded, in an M-PesaPlugin extension, and each round trip is capped at 60 seconds.
 */
package safaricom.alpha.bonga.models.apothecary;
import app.core.SingleSubscribeOn;
import app.core.SingleDelayWithObservable;
import app.core.SingleDoAfterSuccess;
import app.core.SingleDoOnError;
import app.core.SingleDoOnSuccess;
import app.core.SingleFlatMap;
import app.core.SingleMap;

import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.io.InputStream;
import java.security.Key;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.ChatMessageFlow;
import app.core.HakikishaFailureLogger;
import app.core.HakikishaRequestFlow;
import app.core.HakikishaResponseSetter;
import app.core.HakikishaResponseStatusChecker;
import app.core.HakikishaSuccessLogger;
import app.core.MpesaFailureLogger;
import app.core.MpesaRequestConsumer;
import app.core.MpesaRequestType;
import app.core.PaymentRequest;
import app.core.PaymentRequestMapper;
import app.core.ReflectionLoader;
import app.core.ServerConfig;
import app.core.TrackingIdSetter;
import app.core.TrackingIdSupplier;
import app.core.UserManager;
import app.core.XmppConnectionManager;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import com.google.gson.GsonBuilder;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TrackingID;
import safaricom.alpha.bonga.models.TransactionResponse;

public class BuyGoodsRequest implements PaymentRequest {
  /**
   * Transient, so Gson leaves trackingID and hakikishaResponse out of the encrypted JSON; they
   * serve only the tracking_id attribute and the display text.
   */
  private transient String trackingID;
  private transient HakikishaResponse hakikishaResponse;

  /**
   * These five fields are what Gson serializes in buildEncryptedPayload, with the field names as
   * JSON keys, so renaming a field changes the payload.
   */
  private String sender;
  private String amount;
  private String pin;
  private String receiver;
  private String nonce;

  /**
   * Reads the sender from the current user's phone number, so currentUser must be non-null at
   * construction; the PIN is added later through setPIN.
   */
  public BuyGoodsRequest(String receiver_shortcode, String amount) {
    this.amount = amount;
    this.sender = UserManager.getInstance().currentUser.phoneNumber;
    this.receiver = receiver_shortcode;
    // Each request starts with its own random nonce; refreshTokens swaps it for another.
    setNonce(UUID.randomUUID().toString());
  }

  public String getSender_msisdn() {
    return sender;
  }

  public void setSender_msisdn(String sender_msisdn) {
    this.sender = sender_msisdn;
  }

  @Override
  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getReceiver_shortcode() {
    return receiver;
  }

  public void setReceiver_shortcode(String receiver_shortcode) {
    this.receiver = receiver_shortcode;
  }

  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  @Override
  public String toString() {
    return "ClassPojo [sender_msisdn = " + sender + ", amount = " + amount + ", " +
        "receiver_shortcode = " + receiver + ", pin = " + pin + "]";
  }

  public String getNonce() {
    return nonce;
  }

  public void setNonce(String nonce) {
    this.nonce = nonce;
  }

  @Override
  public String getTrackingID() {
    return trackingID;
  }

  @Override
  public void setTrackingID(String trackingID) {
    this.trackingID = trackingID;
  }

  public void setHakikishaResponse(HakikishaResponse response) {
    hakikishaResponse = response;
  }

  @Override
  public void setPIN(String pin) {
    setPin(pin);
  }

  /**
   * With a name set, e.g. name "Duka" and receiver "555555", gives "Duka (555555)"; with no
   * response or no name, gives "Till Number: 555555".
   */
  @Override
  public String getReadableRecipient() {
    if (hakikishaResponse != null && hakikishaResponse.getName() != null)
      return hakikishaResponse.getName() + " (" + receiver + ")";
    else return "Till Number: " + receiver;
  }

  /**
   * Appends ".00" to a whole number string: "250" gives "KSH.250.00", and "250.5" is shown as it
   * is.
   */
  public String getReadableAmount() {
    return "KSH." + amount + (amount != null && amount.contains(".") ? "" : ".00");
  }

  @Override
  public String getDescription() {
    // For example, "Send KSH.250.00 to Till Number: 555555".
    return "Send " + getReadableAmount() + " to " + getReadableRecipient();
  }

  /**
   * Only the nonce changes; amount, PIN and receiver stay, so the next encrypted payload differs
   * from the previous one.
   */
  public void refreshTokens() {
    setNonce(UUID.randomUUID().toString());
  }

  /**
   * Builds a shortcode check from the current user's phone number, this amount and this till, runs
   * it through sendHakikisha and stops waiting after 60 seconds; if the timer fires first,
   * Single.takeUntil signals a CancellationException.
   */
  public Single<HakikishaResponse> processHakikisha() {
    HakikishaRequest request = new HakikishaRequest();
    request.setSenderMSISDN(getRequestBody().phoneNumber);
    request.setTransactionAmount(amount);
    request.setType("mpesa_hakikisha_short_code_request");
    request.setShortcode(receiver);
    Single hakikisha = sendHakikisha(request).takeUntil(Single.timer(60, TimeUnit.SECONDS));
    HakikishaResponseSetter responseSetter = new HakikishaResponseSetter(this);
    // Mirrors RxJava's own operator null checks: a null callback fails with NullPointerException
    // when the chain is assembled, not when it is subscribed.
    ObjectHelper.requireNonNull(responseSetter, "onSuccess is null");
    // The setter sits after the timeout bound, so a response that arrives after 60 seconds is
    // never passed to it.
    return new SingleDoOnSuccess<>(hakikisha, responseSetter);
  }

  /**
   * Same 60-second bound as processHakikisha, applied to the whole chain from buildTransaction:
   * tracking id fetch and send.
   */
  public Single<TransactionResponse> processTransaction() {
    return buildTransaction().takeUntil(Single.timer(60, TimeUnit.SECONDS));
  }

  public static AirtimeRequest compose(String amount, String recipient) {
    return new AirtimeRequest(recipient, amount, UserManager.getInstance().currentUser.phoneNumber);
  }

  /**
   * Always null, so generateComponent leaves out the receiver_jid attribute for this request type.
   */
  @Override
  public String getReceiverJID() {
    return null;
  }

  @Override
  public MpesaRequestType getMpesaRequestType() {
    return MpesaRequestType.BUY_GOODS;
  }

  // Serializes this request and encrypts it with the public key bundled in the assets;
  // the key and cipher helpers are resolved reflectively.
  @Override
  public String buildEncryptedPayload() throws Exception {
    try {
      GsonBuilder request = new GsonBuilder();
      // With HTML escaping off, characters such as <, > and = stay literal in the JSON instead of
      // becoming unicode escapes.
      request.disableHtmlEscaping();
      String body = request.create().toJson(this);
      InputStream stream = BongaApplication.getInstance().getApplicationContext().getAssets()
          .open("public.der");
      Object publicKey;
      try {
        Object[] args = {stream};
        publicKey = ((Class) ReflectionLoader.loadClass('\0', 4, 4))
            .getMethod("\u02cf", InputStream.class).invoke(null, args);
      } catch (Throwable e) {
        // Method.invoke wraps the called method's exception in an InvocationTargetException;
        // rethrowing its cause surfaces the real error.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      } finally {
        // Closed in finally, so the asset stream is released even when reading the key fails.
        stream.close();
      }
      byte[] encrypted;
      try {
        // The argument order follows the looked-up signature: the Key first, then the JSON string.
        Object[] args = new Object[2];
        args[1] = body;
        args[0] = publicKey;
        encrypted = (byte[]) ((Class) ReflectionLoader.loadClass('\0', 4, 4))
            .getMethod("\u02cb", Key.class, String.class).invoke(null, args);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // NO_WRAP keeps the Base64 text on one line, so it fits in a single XML attribute value.
      return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    } catch (Throwable thrown) {
      // Rethrows the original Throwable without wrapping it, even a checked one, so callers see
      // the real cause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public AttachmentInfo getRequestBody() {
    return UserManager.getInstance().currentUser;
  }

  @Override
  public String getReceiverMsisdn() {
    // For example, jid "User@host" becomes "user@host" followed by the API token;
    // generateComponent sends this as the sender_jid attribute.
    return getRequestBody().jid.toLowerCase() + ServerConfig.getApiToken();
  }

  @Override
  public Message generateComponent() {
    Jid receiver_jid;
    String payload;
    try {
      // Addressed to the mpesa.localhost domain, with empty local and resource parts.
      receiver_jid = JidCreate.from("", "mpesa.localhost", "");
      payload = buildEncryptedPayload();
    } catch (Exception e) {
      Crashlytics.logException(e);
      // Any failure while building the address or the payload is logged and returns null, so
      // callers must check the result before sending.
      return null;
    }

    StandardExtensionElement.Builder builder = StandardExtensionElement.builder("M-PesaPlugin",
        "Mpesa");
    // Type, sender, tracking id and receiver go as plain attributes; only the payload attribute is
    // encrypted.
    builder.addAttribute("type", getMpesaRequestType().requestType);
    builder.addAttribute("sender_jid", getReceiverMsisdn());
    if (getReceiverJID() != null)
      builder.addAttribute("receiver_jid", getReceiverJID());
    builder.addAttribute("tracking_id", getTrackingID());
    builder.addAttribute("payload", payload);
    StandardExtensionElement info = builder.build();
    return new Message(receiver_jid, info);
  }

  public Single<HakikishaResponse> sendHakikisha(HakikishaRequest request) {
    Single source = Single.just(request);
    // PaymentRequestMapper is built on this request; HakikishaRequestFlow and then the status
    // checker transform its result in turn.
    PaymentRequestMapper requestMapper = new PaymentRequestMapper(this);
    ObjectHelper.requireNonNull(requestMapper, "mapper is null");
    SingleFlatMap mapped = new SingleFlatMap<>(source, requestMapper);
    HakikishaRequestFlow requestFlow = HakikishaRequestFlow.INSTANCE;
    ObjectHelper.requireNonNull(requestFlow, "mapper is null");
    SingleFlatMap flowed = new SingleFlatMap<>(mapped, requestFlow);
    HakikishaResponseStatusChecker statusChecker = HakikishaResponseStatusChecker.INSTANCE;
    ObjectHelper.requireNonNull(statusChecker, "mapper is null");
    SingleMap checked = new SingleMap<>(flowed, statusChecker);
    HakikishaSuccessLogger successLogger = new HakikishaSuccessLogger(this);
    ObjectHelper.requireNonNull(successLogger, "doAfterSuccess is null");
    // doAfterSuccess logs only after the subscriber has received the value.
    SingleDoAfterSuccess logged = new SingleDoAfterSuccess<>(checked, successLogger);
    HakikishaFailureLogger failureLogger = new HakikishaFailureLogger(this);
    ObjectHelper.requireNonNull(failureLogger, "onError is null");
    // Placed last, the error logger sees failures from every earlier step, including the status
    // check, but not the timeout added in processHakikisha, which wraps this chain from outside.
    return new SingleDoOnError<>(logged, failureLogger);
  }

  public Single<TransactionResponse> buildTransaction() {
    // The map step with TrackingIdSetter runs before the flatMap step with ChatMessageFlow, so the
    // message step starts only after a tracking id has arrived and been handed to the setter.
    Single trackingId = getTrackingIdSingle();
    TrackingIdSetter trackingIdSetter = new TrackingIdSetter(this);
    ObjectHelper.requireNonNull(trackingIdSetter, "mapper is null");
    SingleMap tracked = new SingleMap<>(trackingId, trackingIdSetter);
    ChatMessageFlow messageFlow = new ChatMessageFlow(this);
    ObjectHelper.requireNonNull(messageFlow, "mapper is null");
    SingleFlatMap sent = new SingleFlatMap<>(tracked, messageFlow);
    MpesaRequestConsumer requestConsumer = new MpesaRequestConsumer(this);
    ObjectHelper.requireNonNull(requestConsumer, "doAfterSuccess is null");
    SingleDoAfterSuccess consumed = new SingleDoAfterSuccess<>(sent, requestConsumer);
    MpesaFailureLogger failureLogger = new MpesaFailureLogger(this);
    ObjectHelper.requireNonNull(failureLogger, "onError is null");
    // As in sendHakikisha, the error logger wraps the whole chain, so it sees failures from the
    // tracking id fetch as well as from the send.
    return new SingleDoOnError<>(consumed, failureLogger);
  }

  // Requests a tracking id over the XMPP connection.
  @Override
  public Single<TrackingID> getTrackingIdSingle() {
    // The same TrackingID object builds the outgoing message and is handed to the
    // TrackingIdSupplier that maps the reply.
    TrackingID id = new TrackingID();
    XmppConnectionManager manager = XmppConnectionManager.getInstance();
    Message message = id.toMessage();
    Single sent = Single.create(new XmppConnectionManager.SendRequest(manager, message));
    Scheduler scheduler = manager.scheduler;
    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
    // The send is subscribed on the connection manager's scheduler.
    SingleSubscribeOn scheduled = new SingleSubscribeOn<>(sent, scheduler);
    Observable stopSignal = manager.stopSignal;
    ObjectHelper.requireNonNull(stopSignal, "other is null");
    // The manager's stopSignal observable wraps the send before the reply is mapped.
    SingleDelayWithObservable bounded = new SingleDelayWithObservable<>(scheduled, stopSignal);
    TrackingIdSupplier supplier = new TrackingIdSupplier(id);
    ObjectHelper.requireNonNull(supplier, "mapper is null");
    return new SingleMap<>(bounded, supplier);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
