/*
 * Models an M-Pesa identity check: an encrypted message carrying the user's phone number as
 * initiator, the PIN, a public-key hash and a nonce. It has no amount, recipient or tracking id,
 * so those getters return null and processTransaction yields a Single that never emits. The
 * payload and the message are built as in BuyGoodsRequest: Gson JSON of the four fields, encrypted
 * with the bundled public key, Base64-encoded and carried as an M-PesaPlugin extension addressed
 * to mpesa.localhost.
 */
package safaricom.alpha.bonga.models.apothecary;
import app.core.SingleSubscribeOn;
import app.core.SingleDelayWithObservable;
import app.core.SingleMap;

import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.io.InputStream;
import java.security.Key;
import java.util.UUID;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.MpesaRequestType;
import app.core.PaymentRequest;
import app.core.ReflectionLoader;
import app.core.ServerConfig;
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

import safaricom.alpha.bonga.models.TrackingID;

public class CheckIdentityRequest implements PaymentRequest {
  /**
   * All four fields are non-transient and go into the JSON under these names; none of them has a
   * getter here.
   */
  private String initiator;
  private String pin;
  private String pk_hash;
  private String nonce;

  /**
   * Needs a non-null current user; initiator and nonce are fixed at construction.
   */
  public CheckIdentityRequest() {

    nonce = UUID.randomUUID().toString();
    initiator = UserManager.getInstance().currentUser.phoneNumber;
  }

  /**
   * The constructor does not set this; if it is never called, the default Gson used here leaves
   * null fields out, so the JSON has no pk_hash key.
   */
  public void setPKHash(String pk_hash) {
    this.pk_hash = pk_hash;
  }

  @Override
  public void setPIN(String pin) {
    this.pin = pin;
  }

  public String getReadableAmount() {
    return null;
  }

  @Override
  public String getReadableRecipient() {
    return null;
  }

  @Override
  public String getAmount() {
    return null;
  }

  @Override
  public String getDescription() {
    return "Authenticate to M-Pesa to be able to create wallets";
  }

  public Single<?> processTransaction() {
    // Single.never neither succeeds nor fails, so a subscriber waiting on it only stops through
    // its own timeout or by disposing.
    return Single.never();
  }

  @Override
  public String getTrackingID() {
    return null;
  }

  /**
   * Ignored: no tracking id is stored, and getTrackingID always returns null.
   */
  @Override
  public void setTrackingID(String trackingID) {
  }

  @Override
  public String getReceiverJID() {
    return null;
  }

  /**
   * Empty, so the nonce from the constructor is kept for the object's whole lifetime.
   */
  public void refreshTokens() {
  }

  @Override
  public MpesaRequestType getMpesaRequestType() {
    return null;
  }

  // Serializes this request and encrypts it with the public key bundled in the assets;
  // the key and cipher helpers are resolved reflectively.
  @Override
  public String buildEncryptedPayload() throws Exception {
    try {
      GsonBuilder request = new GsonBuilder();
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
        // Unwraps the InvocationTargetException from Method.invoke so the key-loading error itself
        // propagates.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      } finally {
        stream.close();
      }
      byte[] encrypted;
      try {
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
      // Single-line Base64, so it fits the payload attribute.
      return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public AttachmentInfo getRequestBody() {
    return UserManager.getInstance().currentUser;
  }

  @Override
  public String getReceiverMsisdn() {
    // The current user's lowercased jid followed by the API token, sent as sender_jid.
    return getRequestBody().jid.toLowerCase() + ServerConfig.getApiToken();
  }

  @Override
  public Message generateComponent() {
    Jid receiver_jid;
    String payload;
    try {
      receiver_jid = JidCreate.from("", "mpesa.localhost", "");
      payload = buildEncryptedPayload();
    } catch (Exception e) {
      Crashlytics.logException(e);
      // Any failure while building the address or the payload is logged and returns null.
      return null;
    }
    StandardExtensionElement.Builder builder = StandardExtensionElement.builder("M-PesaPlugin",
        "Mpesa");
    builder.addAttribute("type", getMpesaRequestType().requestType);
    builder.addAttribute("sender_jid", getReceiverMsisdn());
    // Always skipped here, because getReceiverJID returns null.
    if (getReceiverJID() != null)
      builder.addAttribute("receiver_jid", getReceiverJID());
    builder.addAttribute("tracking_id", getTrackingID());
    builder.addAttribute("payload", payload);
    StandardExtensionElement info = builder.build();
    return new Message(receiver_jid, info);
  }

  // Requests a tracking id over the XMPP connection.
  @Override
  public Single<TrackingID> getTrackingIdSingle() {
    // Sends a TrackingID message on the manager's scheduler, wraps it with the manager's
    // stopSignal, and maps the reply with a TrackingIdSupplier built on the same TrackingID.
    TrackingID id = new TrackingID();
    XmppConnectionManager manager = XmppConnectionManager.getInstance();
    Message message = id.toMessage();
    Single sent = Single.create(new XmppConnectionManager.SendRequest(manager, message));
    Scheduler scheduler = manager.scheduler;
    ObjectHelper.requireNonNull(scheduler, "scheduler is null");
    SingleSubscribeOn scheduled = new SingleSubscribeOn<>(sent, scheduler);
    Observable stopSignal = manager.stopSignal;
    ObjectHelper.requireNonNull(stopSignal, "other is null");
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
