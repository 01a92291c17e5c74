/*
 * Builds a pay-bill payment from the signed-in user to a receiver shortcode and account reference,
 * and exposes its network steps as RxJava Singles. processHakikisha sends a HakikishaRequest for
 * the shortcode and amount, and processTransaction fetches a tracking id over XMPP, then feeds it
 * through TrackingIdSetter and ChatMessageFlow, each built around this object. generateComponent
 * wraps an encrypted, Base64-encoded JSON form of the non-transient fields in an XMPP message
 * extension. Both process methods fail if no result arrives within 60 seconds. readJson and
 * writeJson map the same six fields to and from JSON by numeric name indices.
 */
package safaricom.alpha.bonga.models.apothecary;
import app.core.SingleSubscribeOn;
import app.core.SingleDelayWithObservable;
import app.core.SingleDoAfterSuccess;
import app.core.SingleDoOnError;
import app.core.SingleDoOnSuccess;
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
import app.core.ChatMessageFlow;
import core.ClassLookup;
import app.core.FieldIndexReader;
import app.core.HakikishaFailureLogger;
import app.core.HakikishaRequestFlow;
import app.core.HakikishaResponseConsumer;
import app.core.HakikishaResponseStatusChecker;
import app.core.HakikishaSuccessLogger;
import app.core.IndexWriter;
import app.core.MpesaFailureLogger;
import app.core.MpesaRequestConsumer;
import app.core.MpesaRequestType;
import app.core.PaymentRequest;
import app.core.PaymentRequestMapper;
import app.core.ServerConfig;
import app.core.TrackingIdSetter;
import app.core.TrackingIdSupplier;
import app.core.UserManager;
import app.core.XmppConnectionManager;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import com.google.gson.GsonBuilder;
import app.core.AdapterRegistry;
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

public class PaybillRequest implements PaymentRequest {

    private String sender;
    private String amount;
    private String nonce;
    private String receiver;
    private String account;
    private String pin;

    /**
     * Gson skips transient fields, so the tracking id and the Hakikisha response stay on the
     * device and never enter the encrypted payload.
     */
    private transient String trackingID;
    private transient HakikishaResponse hakikishaResponse;

    /**
     * A current user must exist in UserManager before this runs, because the sender number is read
     * from it. Each instance starts with its own random UUID nonce.
     */
    public PaybillRequest(String receiver, String account, String amount) {
        this.amount = amount;
        this.sender = UserManager.getInstance().currentUser.phoneNumber;
        this.receiver = receiver;
        this.account = account;
        setNonce(UUID.randomUUID().toString());
    }

    /**
     * Leaves every field null; values come later from the setters or from readJson.
     */
    public PaybillRequest() {}

    public String getSenderMsisdn() {
        return sender;
    }

    public void setSenderMsisdn(String senderMsisdn) {
        this.sender = senderMsisdn;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * getAccountReference and getAccount read the same account field, and either setter overwrites
     * it.
     */
    public String getAccountReference() {
        return account;
    }

    public void setAccountReference(String accountReference) {
        this.account = accountReference;
    }

    public String getReceiverShortcode() {
        return receiver;
    }

    public void setReceiverShortcode(String receiverShortcode) {
        this.receiver = receiverShortcode;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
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
        this.hakikishaResponse = response;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void setPIN(String pin) {
        setPin(pin);
    }

    @Override
    public String getReadableRecipient() {
        return hakikishaResponse != null && hakikishaResponse.getName() != null ?
                (hakikishaResponse.getName() + " (" + receiver + ")") : receiver;
    }

    /**
     * The amount string is used unchanged, so "250" becomes "KSH 250" with no number formatting.
     */
    public String getReadableAmount() {
        return "KSH " + amount;
    }

    @Override
    public String getDescription() {
        return "Pay " + getReadableAmount() + " to " + getReadableRecipient() + " Account:" + account;
    }

    /**
     * Replaces the nonce with a new random UUID, so any payload built afterwards differs from
     * earlier ones even when the other fields are the same.
     */
    public void refreshTokens() {
        setNonce(UUID.randomUUID().toString());
    }

    public Single<HakikishaResponse> processHakikisha() {
        HakikishaRequest hakikishaRequest = new HakikishaRequest();
        // The sender number comes from the live current user via getRequestBody, not from the
        // sender field. The two match only while that user stays signed in.
        hakikishaRequest.setSenderMSISDN(getRequestBody().phoneNumber);
        hakikishaRequest.setTransactionAmount(amount);
        hakikishaRequest.setType("mpesa_hakikisha_short_code_request");
        hakikishaRequest.setShortcode(receiver);
        // In RxJava 2, if the 60-second timer fires before the request succeeds, the Single fails
        // with a CancellationException and the upstream chain is disposed.
        Single timedRequest = sendHakikishaRequest(hakikishaRequest)
                .takeUntil(Single.timer(60, TimeUnit.SECONDS));
        HakikishaResponseConsumer responseConsumer = new HakikishaResponseConsumer(this);
        ObjectHelper.requireNonNull(responseConsumer, "onSuccess is null");
        // The consumer built around this request sees each successful response before any
        // downstream subscriber does.
        return new SingleDoOnSuccess<>(timedRequest, responseConsumer);
    }

    public Single<TransactionResponse> processTransaction() {
        // The 60-second limit covers the whole chain, including the tracking-id round trip that
        // runs before the payment message.
        return sendTransaction()
                .takeUntil(Single.timer(60, TimeUnit.SECONDS));
    }

    @Override
    public String getReceiverJID() {
        return null;
    }

    @Override
    public MpesaRequestType getMpesaRequestType() {
        return MpesaRequestType.PAY_BILL;
    }

    @Override
    public Message generateComponent() {
        Jid to;
        String payload;
        try {
            // Built from an empty localpart and an empty resource, with mpesa.localhost as the
            // domain.
            to = JidCreate.from("", "mpesa.localhost", "");
            payload = buildPayload();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }

        StandardExtensionElement.Builder extensionElementBuilder =
                StandardExtensionElement.builder("M-PesaPlugin", "Mpesa");

        extensionElementBuilder.addAttribute("type", getMpesaRequestType().requestType);
        // The sender_jid attribute holds getReceiverMsisdn(), which is the user's lowercased JID
        // followed by the API token.
        extensionElementBuilder.addAttribute("sender_jid", getReceiverMsisdn());
        if (getReceiverJID() != null) {
            extensionElementBuilder.addAttribute("receiver_jid", getReceiverJID());
        }
        // Carries whatever setTrackingID stored last, so the order of calls decides which id goes
        // out.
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
            String payload = builder.create().toJson(this);

            AssetManager assetManager = BongaApplication.getInstance()
                    .getApplicationContext().getAssets();

            // load the public key from the bundled DER file
            InputStream publicKeyFile = assetManager.open("public.der");
            Object publicKey;
            try {
                // invoke is given a null target, so the looked-up method must be static and take
                // one InputStream.
                publicKey = ((Class) ClassLookup.find('\0', 4, 4))
                        .getMethod("\u02cf", InputStream.class)
                        .invoke(null, new Object[]{publicKeyFile});
            } catch (Throwable e) {
                // Method.invoke wraps anything the target throws in an InvocationTargetException,
                // so the cause is rethrown to surface the real error. Lookup failures such as
                // NoSuchMethodException usually carry no cause and are rethrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            } finally {
                // Closes the asset stream whether the reflective call succeeds or fails.
                publicKeyFile.close();
            }

            // encrypt the JSON payload with the public key
            byte[] AESKEy;
            try {
                // A second static method takes the loaded key and the JSON string and returns the
                // encrypted bytes. Its exceptions are unwrapped the same way as the first call's.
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

            // NO_WRAP leaves out line breaks, so the whole ciphertext fits into one attribute
            // value.
            return Base64.encodeToString(AESKEy, Base64.NO_WRAP);
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, so checked exceptions reach the catch
            // (Exception) in generateComponent.
            throw sneakyThrow(undeclared);
        }
    }

    public Single<HakikishaResponse> sendHakikishaRequest(HakikishaRequest hakikishaRequest) {
        // Assembles a lazy chain; nothing is sent until it is subscribed. The request goes through
        // PaymentRequestMapper, then HakikishaRequestFlow, then HakikishaResponseStatusChecker,
        // and the result is passed to the success logger after delivery. The null checks on newly
        // constructed objects cannot fail.
        Single request = Single.just(hakikishaRequest);
        PaymentRequestMapper requestMapper = new PaymentRequestMapper(this);
        ObjectHelper.requireNonNull(requestMapper, "mapper is null");
        SingleFlatMap mappedRequest = new SingleFlatMap<>(request, requestMapper);
        HakikishaRequestFlow requestFlow = HakikishaRequestFlow.INSTANCE;
        ObjectHelper.requireNonNull(requestFlow, "mapper is null");
        SingleFlatMap sentRequest = new SingleFlatMap<>(mappedRequest, requestFlow);
        HakikishaResponseStatusChecker statusChecker = HakikishaResponseStatusChecker.INSTANCE;
        ObjectHelper.requireNonNull(statusChecker, "mapper is null");
        SingleMap checkedResponse = new SingleMap<>(sentRequest, statusChecker);
        HakikishaSuccessLogger successLogger = new HakikishaSuccessLogger(this);
        ObjectHelper.requireNonNull(successLogger, "doAfterSuccess is null");
        SingleDoAfterSuccess loggedResponse = new SingleDoAfterSuccess<>(checkedResponse, successLogger);
        HakikishaFailureLogger failureLogger = new HakikishaFailureLogger(this);
        ObjectHelper.requireNonNull(failureLogger, "onError is null");
        // The failure logger sees errors from every earlier stage, but not the timeout added in
        // processHakikisha, because that is applied downstream.
        return new SingleDoOnError<>(loggedResponse, failureLogger);
    }

    public Single<TransactionResponse> sendTransaction() {
        // The tracking-id request runs first; its result goes through TrackingIdSetter and then
        // ChatMessageFlow, all of them built around this request. A fresh chain is assembled on
        // each call.
        Single trackingIdSingle = getTrackingIdSingle();
        TrackingIdSetter trackingIdSetter = new TrackingIdSetter(this);
        ObjectHelper.requireNonNull(trackingIdSetter, "mapper is null");
        SingleMap trackedRequest = new SingleMap<>(trackingIdSingle, trackingIdSetter);
        ChatMessageFlow messageFlow = new ChatMessageFlow(this);
        ObjectHelper.requireNonNull(messageFlow, "mapper is null");
        SingleFlatMap sentRequest = new SingleFlatMap<>(trackedRequest, messageFlow);
        MpesaRequestConsumer requestConsumer = new MpesaRequestConsumer(this);
        ObjectHelper.requireNonNull(requestConsumer, "doAfterSuccess is null");
        // MpesaRequestConsumer runs after a successful result has been passed downstream, and
        // MpesaFailureLogger sees errors from any stage above it.
        SingleDoAfterSuccess consumedResponse = new SingleDoAfterSuccess<>(sentRequest, requestConsumer);
        MpesaFailureLogger failureLogger = new MpesaFailureLogger(this);
        ObjectHelper.requireNonNull(failureLogger, "onError is null");
        return new SingleDoOnError<>(consumedResponse, failureLogger);
    }

    @Override
    public AttachmentInfo getRequestBody() {
        // Returns the live current-user object, so its values change if another user signs in.
        return UserManager.getInstance().currentUser;
    }

    @Override
    public String getReceiverMsisdn() {
        // Example: a JID of "User@host" becomes "user@host" with the API token appended directly,
        // with no separator.
        return getRequestBody().jid.toLowerCase() + ServerConfig.getApiToken();
    }

    @Override
    public Single<TrackingID> getTrackingIdSingle() {
        // The same TrackingID instance is used to build the outgoing message and is handed to
        // TrackingIdSupplier, which maps the send result.
        TrackingID trackingIDRequest = new TrackingID();
        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        Message message = trackingIDRequest.toMessage();
        // Single.create runs SendRequest again for each subscriber, so subscribing twice sends the
        // tracking-id message twice.
        Single sendSingle = Single.create(new XmppConnectionManager.SendRequest(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // The send is subscribed on the connection manager's scheduler and then combined with its
        // stopSignal observable.
        SingleSubscribeOn subscribedSingle = new SingleSubscribeOn<>(sendSingle, scheduler);
        Observable stopSignal = connectionManager.stopSignal;
        ObjectHelper.requireNonNull(stopSignal, "other is null");
        SingleDelayWithObservable boundedSingle = new SingleDelayWithObservable<>(subscribedSingle, stopSignal);
        TrackingIdSupplier trackingIdSupplier = new TrackingIdSupplier(trackingIDRequest);
        ObjectHelper.requireNonNull(trackingIdSupplier, "mapper is null");
        return new SingleMap<>(boundedSingle, trackingIdSupplier);
    }

    // writes every serialized field under its indexed JSON name, null or not
    protected void writeFields(AdapterRegistry gson, JsonWriter writer, IndexWriter indexWriter) {
        try {
            if ((Object) this != sender) {
                // Fields are written in a fixed order (sender, amount, account, receiver, pin,
                // nonce), with names produced by indexWriter from numbers rather than string
                // literals.
                indexWriter.writeName(writer, 1);
                writer.value(sender);
            }
            if ((Object) this != amount) {
                indexWriter.writeName(writer, 33);
                writer.value(amount);
            }
            if ((Object) this != account) {
                indexWriter.writeName(writer, 39);
                writer.value(account);
            }
            if ((Object) this != receiver) {
                indexWriter.writeName(writer, 21);
                writer.value(receiver);
            }
            if ((Object) this != pin) {
                indexWriter.writeName(writer, 16);
                writer.value(pin);
            }
            if ((Object) this != nonce) {
                indexWriter.writeName(writer, 22);
                writer.value(nonce);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Wraps writeFields in one JSON object, so a subclass overriding writeFields adds its fields
     * inside the same braces.
     */
    public void writeJson(AdapterRegistry gson, JsonWriter writer, IndexWriter indexWriter) {
        try {
            writer.beginObject();
            writeFields(gson, writer, indexWriter);
            writer.endObject();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Each key is turned into an index by indexReader and handled by readField. Fields whose keys
     * are absent keep their current values, and endObject leaves the reader just past the object.
     */
    public void readJson(AdapterRegistry gson, JsonReader reader, FieldIndexReader indexReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                readField(gson, reader, indexReader.readIndex(reader));
            }
            reader.endObject();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // reads one field by its name index; boolean values are kept as strings
    protected void readField(AdapterRegistry gson, JsonReader reader, int fieldIndex) {
        try {
            // A JSON null sets the field to null. nextString also accepts number tokens, so an
            // amount of 250 is stored as "250". An object or array under a known index makes
            // nextString throw, and that error is rethrown unchanged.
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
                case 6:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            sender = reader.nextString();
                            break;
                        }
                        sender = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    sender = null;
                    reader.nextNull();
                    break;
                case 11:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            receiver = reader.nextString();
                            break;
                        }
                        receiver = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    receiver = null;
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
                case 25:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            amount = reader.nextString();
                            break;
                        }
                        amount = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    amount = null;
                    reader.nextNull();
                    break;
                case 45:
                    if (hasValue) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            account = reader.nextString();
                            break;
                        }
                        account = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    account = null;
                    reader.nextNull();
                    break;
                default:
                    // Unknown indices skip the whole value, nested content included, so extra keys
                    // do not break parsing.
                    reader.skipValue();
                    break;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
