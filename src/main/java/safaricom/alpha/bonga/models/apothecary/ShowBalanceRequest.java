/*
 * Builds an account-balance query for the signed-in user and runs it as an RxJava Single. compose
 * fills in the phone number, a placeholder tracking id and a nonce. processTransaction fetches a
 * tracking id over XMPP and flat-maps it through CheckBalanceMapper. checkBalance stores that id,
 * sends the message from generateComponent, and takes the first response on MpesaStanzaListener's
 * accountBalanceSubject, failing after 60 seconds. The payload is built and encrypted the same way
 * as for a payment, but carries only pin, msisdn and nonce.
 */
package safaricom.alpha.bonga.models.apothecary;
import app.core.SingleSubscribeOn;
import app.core.ObservableElementAtSingle;
import app.core.SingleDelayWithObservable;
import app.core.SingleDelayWithSingle;
import app.core.SingleFlatMap;
import app.core.SingleMap;

import android.content.res.AssetManager;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.InputStream;
import java.security.Key;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import core.CheckBalanceMapper;
import core.ClassLookup;
import core.DelayedBalanceMapper;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.MpesaRequestType;
import app.core.MpesaStanzaListener;
import app.core.PaymentRequest;
import app.core.ServerConfig;
import app.core.TrackingIdSupplier;
import app.core.UserManager;
import app.core.XmppConnectionManager;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import com.google.gson.GsonBuilder;
import app.core.AdapterRegistry;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.ObjectHelper;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

import safaricom.alpha.bonga.models.AccountBalanceResponse;
import safaricom.alpha.bonga.models.TrackingID;

public class ShowBalanceRequest implements PaymentRequest {

    private String pin;
    private String msisdn;
    private String nonce;

    /**
     * Transient, so the tracking id stays out of the Gson payload and travels only as a message
     * attribute.
     */
    private transient String trackingId;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Returns the same field as the interface method getTrackingID.
     */
    public String getTrackingId() {
        return trackingId;
    }

    @Override
    public void setTrackingID(String trackingID) {
        this.trackingId = trackingID;
    }

    @Override
    public void setPIN(String pin) {
        setPin(pin);
    }

    @Override
    public String getReadableRecipient() {
        // A fixed label, because a balance query has no recipient; getDescription returns the same
        // text.
        return "Check Balance";
    }

    public String getReadableAmount() {
        // Null, because no amount is involved; callers must handle a null here and from getAmount.
        return null;
    }

    @Override
    public String getDescription() {
        return getReadableRecipient();
    }

    public void refreshTokens() {
        // Each call installs a new random UUID nonce, so a payload built afterwards differs from
        // earlier ones.
        setNonce(UUID.randomUUID().toString());
    }

    @Override
    public String getAmount() {
        return null;
    }

    public Single<AccountBalanceResponse> processTransaction() {
        // Lazy: nothing is sent until subscription. The tracking-id round trip completes before
        // its result is flat-mapped into the balance check.
        Single<TrackingID> trackingIdSingle = getTrackingIdSingle();
        CheckBalanceMapper checkBalanceMapper = new CheckBalanceMapper(this);
        ObjectHelper.requireNonNull(checkBalanceMapper, "mapper is null");
        return new SingleFlatMap(trackingIdSingle, checkBalanceMapper);
    }

    public SingleSource checkBalance(TrackingID trackingID) throws Exception {
        // Runs before generateComponent below, so the outgoing tracking_id is the server-issued id
        // rather than the random placeholder from compose.
        setTrackingID(trackingID.getId());
        // concatMap maps each balance from the subject through DelayedBalanceMapper one at a time,
        // keeping arrival order.
        Observable balances = MpesaStanzaListener.getInstance().accountBalanceSubject
                .concatMap(DelayedBalanceMapper.INSTANCE);
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        // first balance response received
        ObservableElementAtSingle firstBalance = new ObservableElementAtSingle<>(balances, null);
        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        // generateComponent returns null when building the payload fails, and that value is passed
        // to SendRequest as it is.
        Message message = generateComponent();
        Single sendSingle = Single.create(new XmppConnectionManager.SendRequest(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        SingleSubscribeOn subscribedSingle = new SingleSubscribeOn<>(sendSingle, scheduler);
        Observable stopSignal = connectionManager.stopSignal;
        ObjectHelper.requireNonNull(stopSignal, "other is null");
        SingleDelayWithObservable boundedSingle = new SingleDelayWithObservable<>(subscribedSingle, stopSignal);
        ObjectHelper.requireNonNull(boundedSingle, "other is null");
        // The first balance is combined with the send Single; if 60 seconds pass first, RxJava 2
        // fails the result with a CancellationException.
        return new SingleDelayWithSingle<>(firstBalance, boundedSingle)
                .takeUntil(Single.timer(60, TimeUnit.SECONDS));
    }

    public static ObservableSource delayedBalance(AccountBalanceResponse response) throws Exception {
        // Re-emits the response 500 ms later on RxJava's default computation scheduler.
        return Observable.just(response).delay(500, TimeUnit.MILLISECONDS);
    }

    public static ShowBalanceRequest compose() {
        // Requires a current user in UserManager. The random tracking id is only a placeholder
        // until checkBalance stores the server's id.
        ShowBalanceRequest request = new ShowBalanceRequest();
        request.setMsisdn(UserManager.getInstance().currentUser.phoneNumber);
        request.setTrackingID(UUID.randomUUID().toString());
        request.setNonce(UUID.randomUUID().toString());
        return request;
    }

    @Override
    public String getReceiverJID() {
        return null;
    }

    @Override
    public String getTrackingID() {
        return getTrackingId();
    }

    @Override
    public MpesaRequestType getMpesaRequestType() {
        return MpesaRequestType.ACCOUNT_BALANCE;
    }

    @Override
    public Message generateComponent() {
        Jid to;
        String payload;
        try {
            to = JidCreate.from("", "mpesa.localhost", "");
            payload = buildPayload();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }

        StandardExtensionElement.Builder extensionElementBuilder =
                StandardExtensionElement.builder("M-PesaPlugin", "Mpesa");

        extensionElementBuilder.addAttribute("type", getMpesaRequestType().requestType);
        // Uses getReceiverMsisdn(), the lowercased user JID followed by the API token.
        extensionElementBuilder.addAttribute("sender_jid", getReceiverMsisdn());
        if (getReceiverJID() != null) {
            extensionElementBuilder.addAttribute("receiver_jid", getReceiverJID());
        }
        extensionElementBuilder.addAttribute("tracking_id", getTrackingID());
        extensionElementBuilder.addAttribute("payload", payload);

        StandardExtensionElement requestElement = extensionElementBuilder.build();

        return new Message(to, requestElement);
    }

    @Override
    public String buildPayload() throws Exception {
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();
            // Gson serializes only pin, msisdn and nonce, with HTML escaping turned off so
            // characters such as < and = stay literal.
            String payload = builder.create().toJson(this);

            AssetManager assetManager = BongaApplication.getInstance()
                    .getApplicationContext().getAssets();

            // load the public key from the bundled DER file
            InputStream publicKeyFile = assetManager.open("public.der");
            Object publicKey;
            try {
                // A static method taking one InputStream, looked up by reflection on the class
                // that ClassLookup.find returns.
                publicKey = ((Class) ClassLookup.find('\0', 4, 4))
                        .getMethod("\u02cf", InputStream.class)
                        .invoke(null, new Object[]{publicKeyFile});
            } catch (Throwable e) {
                // Unwraps the InvocationTargetException from invoke so the target's own exception
                // surfaces.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            } finally {
                // The asset stream is closed on both success and failure.
                publicKeyFile.close();
            }

            // encrypt the JSON payload with the public key
            byte[] AESKEy;
            try {
                // Passes the loaded key and the JSON text to a second static method that returns
                // bytes.
                AESKEy = (byte[]) ((Class) ClassLookup.find('\0', 4, 4))
                        .getMethod("\u02cb", Key.class, String.class)
                        .invoke(null, new Object[]{publicKey, payload});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // NO_WRAP keeps the Base64 text on one line for the payload attribute.
            return Base64.encodeToString(AESKEy, Base64.NO_WRAP);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public AttachmentInfo getRequestBody() {
        return UserManager.getInstance().currentUser;
    }

    @Override
    public String getReceiverMsisdn() {
        // Example: "User@host" becomes "user@host" with the API token appended directly.
        return getRequestBody().jid.toLowerCase() + ServerConfig.getApiToken();
    }

    @Override
    public Single<TrackingID> getTrackingIdSingle() {
        // The mapper receives the same TrackingID instance that produced the sent message.
        TrackingID trackingIDRequest = new TrackingID();
        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        Message message = trackingIDRequest.toMessage();
        // Single.create runs SendRequest once per subscriber, so each subscription sends the
        // message again.
        Single sendSingle = Single.create(new XmppConnectionManager.SendRequest(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        SingleSubscribeOn subscribedSingle = new SingleSubscribeOn<>(sendSingle, scheduler);
        Observable stopSignal = connectionManager.stopSignal;
        ObjectHelper.requireNonNull(stopSignal, "other is null");
        SingleDelayWithObservable boundedSingle = new SingleDelayWithObservable<>(subscribedSingle, stopSignal);
        TrackingIdSupplier trackingIdSupplier = new TrackingIdSupplier(trackingIDRequest);
        ObjectHelper.requireNonNull(trackingIdSupplier, "mapper is null");
        return new SingleMap<>(boundedSingle, trackingIdSupplier);
    }

    // entry point for the delayed balance mapper
    public static ObservableSource invokeDelayedBalance(AccountBalanceResponse response) {
        // Lets a checked exception from delayedBalance escape undeclared and unchanged.
        try {
            return delayedBalance(response);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // entry point for the balance check mapper
    public static SingleSource invokeCheckBalance(ShowBalanceRequest request, TrackingID trackingID) {
        // Rethrows anything from checkBalance unchanged, checked exceptions included.
        try {
            return request.checkBalance(trackingID);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // reads one field by its name index; boolean values are kept as strings
    protected void readField(AdapterRegistry gson, JsonReader reader, int fieldIndex) {
        try {
            // A JSON null clears the field, booleans become "true" or "false", and number tokens
            // are read as their string form.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 3:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            nonce = reader.nextString();
                            break;
                        }
                        nonce = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    nonce = null;
                    reader.nextNull();
                    break;
                case 14:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            pin = reader.nextString();
                            break;
                        }
                        pin = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    pin = null;
                    reader.nextNull();
                    break;
                case 44:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            msisdn = reader.nextString();
                            break;
                        }
                        msisdn = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    msisdn = null;
                    reader.nextNull();
                    break;
                default:
                    // Any index other than those of nonce, pin and msisdn is skipped along with
                    // its whole value.
                    reader.skipValue();
                    break;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void readJson(AdapterRegistry gson, JsonReader reader, FieldIndexReader indexReader) {
        try {
            reader.beginObject();
            // Keys are turned into indices by indexReader; absent keys leave their fields
            // untouched.
            while (reader.hasNext()) {
                readField(gson, reader, indexReader.readIndex(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // writes every serialized field under its indexed JSON name, null or not
    protected void writeFields(AdapterRegistry gson, JsonWriter writer, IndexWriter indexWriter) {
        try {
            // Writes pin, msisdn and nonce in that fixed order, with names taken from indexWriter
            // by number.
            if ((Object) this != pin) {
                indexWriter.writeName(writer, 16);
                writer.value(pin);
            }
            if ((Object) this != msisdn) {
                indexWriter.writeName(writer, 0);
                writer.value(msisdn);
            }
            if ((Object) this != nonce) {
                indexWriter.writeName(writer, 22);
                writer.value(nonce);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void writeJson(AdapterRegistry gson, JsonWriter writer, IndexWriter indexWriter) {
        // writeFields is protected, so an override can add fields inside the same object.
        try {
            writer.beginObject();
            writeFields(gson, writer, indexWriter);
            writer.endObject();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast, so the thrown object propagates as it is; the return type only
        // satisfies throw sneakyThrow(e).
        throw (T) thrown;
    }
}
