/*
 * Builds, serializes and sends an airtime purchase over an XMPP connection. A request is built
 * through compose or the three-argument constructor, which give it a fresh nonce and tracking ID,
 * and the PIN is supplied later through setPIN. processHakikisha and processTransaction each
 * return a Single built from chained wrapper stages, capped at sixty seconds. For the transaction,
 * a tracking ID is fetched over XMPP first and then passed on to the send stage. generateComponent
 * turns the request into a Message whose payload attribute is built by get(): the request as JSON,
 * encrypted with a key loaded from a bundled asset and Base64-encoded. fromJson, toJson,
 * writeFields and readField read and write the five non-transient fields by numeric name index.
 */
package safaricom.alpha.bonga.models.apothecary;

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

import app.core.AdapterRegistry;
import app.core.AfterSuccessResult;
import io.reactivex.Single;
import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.BoundedResult;
import app.core.ChainedResult;
import app.core.Checks;
import app.core.ErrorHookResult;
import app.core.FieldIndexReader;
import app.core.IndexWriter;
import app.core.HakikishaErrorHandler;
import app.core.HakikishaResponseHandler;
import app.core.HakikishaResponseMapper;
import app.core.HakikishaResultMapper;
import app.core.HakikishaSendMapper;
import app.core.HakikishaSuccessHandler;
import app.core.JidParser;
import app.core.MappedResult;
import app.core.MpesaRequestType;
import app.core.PaymentRequest;
import app.core.ReflectionHelper;
import app.core.ScheduledResult;
import app.core.SerializerConfig;
import app.core.ServerConfig;
import app.core.SessionManager;
import app.core.UserManager;
import io.reactivex.Observable;
import app.core.SuccessHookResult;
import app.core.TrackingIdMapper;
import app.core.TransactionErrorHandler;
import app.core.TransactionResponseMapper;
import app.core.TransactionSendMapper;
import app.core.TransactionSuccessHandler;
import org.jxmpp.jid.Jid;
import io.reactivex.Scheduler;
import app.core.XmppConnectionManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TrackingID;
import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Wire fields use snake_case names, which the readField and writeFields switches handle one by
 * one; trackingID and hakikishaResponse are never written or read by them.
 */
public class AirtimeRequest implements PaymentRequest {
    private String amount;
    private String receiver_msisdn;
    private String pin;
    private String nonce;
    private String initiator_msisdn;
    private transient String trackingID;
    private transient HakikishaResponse hakikishaResponse;

    public AirtimeRequest(){

    }


    /**
     * pin is left null here and must be set through setPIN before the payload is built if the
     * server expects it.
     */
    public AirtimeRequest(String amount, String receiver_msisdn, String initiator_msisdn){
        this.amount = amount;
        this.receiver_msisdn = receiver_msisdn;
        this.initiator_msisdn = initiator_msisdn;
        setNonce(UUID.randomUUID().toString());
        setTrackingID(UUID.randomUUID().toString());


    }

    @Override
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceiver_msisdn() {
        return receiver_msisdn;
    }

    public void setReceiver_msisdn(String receiver_msisdn) {
        this.receiver_msisdn = receiver_msisdn;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getInitiator_msisdn() {
        return initiator_msisdn;
    }

    public void setInitiator_msisdn(String initiator_msisdn) {
        this.initiator_msisdn = initiator_msisdn;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Leaves out pin and nonce, and labels the receiver as receiver_shortcode.
     */
    @Override
    public String toString() {
        return "AirtimeRequest [amount = "+amount+", receiver_shortcode = "+receiver_msisdn+""+", initiator_msisdn = "+initiator_msisdn+"]";
    }

    @Override
    public String getTrackingID() {
        return trackingID;
    }

    @Override
    public void setTrackingID(String trackingID) {
        this.trackingID = trackingID;
    }

    public void setHakikishaResponse(HakikishaResponse hakikishaResponse) {
        this.hakikishaResponse = hakikishaResponse;
    }

    @Override
    public void setPIN(String pin) {
        setPin(pin);
    }

    /**
     * Falls back to the raw receiver number until a hakikisha response carrying a name has been
     * stored through setHakikishaResponse.
     */
    @Override
    public String getReadableRecipient() {
        if(hakikishaResponse==null || hakikishaResponse.getName() == null)
            return receiver_msisdn;
        return hakikishaResponse.getName();
    }

    public String getReadableAmount(){
        // Appends the fraction as is: amount "50" gives "KSH.50.00"; "50.5" is shown as it is.
        return "KSH."+amount+(amount != null && amount.contains(".") ? "" : ".00");
    }

    /**
     * For example, amount "50" to a receiver named in the hakikisha response gives "Send airtime
     * worth KSH.50.00 to" followed by that name.
     */
    @Override
    public String getDescription() {
        return  "Send airtime worth "+getReadableAmount()+" to "+getReadableRecipient();
    }

    /**
     * Only the nonce is replaced, so a retried request keeps its tracking ID but carries a new
     * nonce into the hakikisha request and the encrypted payload.
     */
    public void refreshTokens() {
        setNonce(UUID.randomUUID().toString());
    }

    /**
     * The sender number and user ID both come from the current user through getRequestBody, and
     * the nonce is copied from this request.
     */
    public Single<HakikishaResponse> processHakikisha() {
        HakikishaRequest request = new HakikishaRequest();
        request.setSenderMSISDN(getRequestBody().phoneNumber);
        request.setTransactionAmount(amount);
        request.setType("mpesa_hakikisha_msisdn_request");
        request.setUserID(getRequestBody().userId);
        request.setMsisdn(receiver_msisdn);
        request.setNonce(getNonce());
        // takeUntil with a sixty-second timer ends the Single with a CancellationException if no
        // response has arrived by then.
        Single result = sendHakikisha(request).takeUntil(Single.timer(60, TimeUnit.SECONDS));
        HakikishaResponseHandler responseHandler = new HakikishaResponseHandler(this);
        Checks.requireNonNull(responseHandler, "onSuccess is null");
        return new SuccessHookResult<>(result, responseHandler);
    }

    public Single<TransactionResponse> processTransaction() {
        return sendTransaction().takeUntil(Single.timer(60, TimeUnit.SECONDS));
    }

    /**
     * The initiator is the phone number of the logged-in user; a null currentUser makes this throw
     * a NullPointerException.
     */
    public static AirtimeRequest compose(String msisdn, String amount){
        return new AirtimeRequest(amount, msisdn, UserManager.getInstance().currentUser.phoneNumber);
    }



    /**
     * Airtime has no receiver JID, so generateComponent never adds the receiver_jid attribute.
     */
    @Override
    public String getReceiverJID() {
        return null;
    }

    @Override
    public MpesaRequestType getMpesaRequestType() {
        return MpesaRequestType.AIRTIME;
    }

    /**
     * Serializes this object with nulls skipped, loads a key from the public.der asset, encrypts
     * the JSON with it and returns the result as Base64.
     */
    @Override
    public String get() throws Exception {
        SerializerConfig config = new SerializerConfig();
        config.serializeNulls = false;
        String data = config.build().toJson(this);
        AssetManager am = BongaApplication.getInstance().getApplicationContext().getAssets();
        InputStream is = am.open("public.der");
        Object key;
        // reflective calls report failures wrapped; the underlying cause is rethrown
        try {
            // Resolves a class through ReflectionHelper and calls one of its static methods on the
            // asset stream; its result is handed on below as the Key.
            key = ((Class) ReflectionHelper.resolve('\0', 4, 4)).getMethod("\u02cf", InputStream.class).invoke(null, new Object[]{is});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        } finally {
            // Closes the asset stream whether or not loading the key succeeds.
            is.close();
        }

        byte[] encryptedPayload;
        try {
            // A second static method of the same resolved class takes the key and the JSON string
            // and returns the bytes that are encoded below.
            encryptedPayload = (byte[]) ((Class) ReflectionHelper.resolve('\0', 4, 4)).getMethod("\u02cb", Key.class, String.class).invoke(null, new Object[]{key, data});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        // NO_WRAP keeps the Base64 text on one line, so it fits in a single XML attribute.
        String encPayload =
                Base64.encodeToString(encryptedPayload, Base64.NO_WRAP);
        return encPayload;
    }

    @Override
    public AttachmentInfo getRequestBody() {
        return UserManager.getInstance().currentUser;
    }

    /**
     * The value is built from the user's lowercased userId joined with the API token, and
     * generateComponent sends it as the sender_jid attribute.
     */
    @Override
    public String getReceiverMsisdn() {
        return getRequestBody().userId.toLowerCase() + ServerConfig.getApiToken();
    }

    /**
     * Returns null whenever building the JID or the payload throws; the exception goes to
     * Crashlytics, so callers must check for null before sending.
     */
    @Override
    public Message generateComponent() {
        String msg;
        Jid to;
        try {
            to = JidParser.parse("", "mpesa.localhost", "");
            msg = get();
        }catch (Exception e){
            Crashlytics.logException(e);
            return null;
        }

        // Only the payload is encrypted; type, sender_jid and tracking_id travel as plain
        // attributes of the extension element.
        final StandardExtensionElement.Builder builder = StandardExtensionElement.builder("M-PesaPlugin", "Mpesa");

        builder.addAttribute("type", getMpesaRequestType().requestType);
        builder.addAttribute("sender_jid", getReceiverMsisdn());
        if (getReceiverJID() != null)
            builder.addAttribute("receiver_jid", getReceiverJID());
        builder.addAttribute("tracking_id", getTrackingID());
        builder.addAttribute("payload", msg);

        final StandardExtensionElement extensionElement = builder.build();
        Message message = new Message(to, extensionElement);
        return message;
    }

    /**
     * Each stage wraps the one before it, in this order: the request as a Single, the send mapper,
     * the result mapper, the chained response mapper, the after-success handler and finally the
     * error handler. Every stage except the result mapper is given this request.
     */
    public Single<HakikishaResponse> sendHakikisha(HakikishaRequest request) {
        Single source = Single.just(request);
        HakikishaSendMapper sendMapper = new HakikishaSendMapper(this);
        Checks.requireNonNull(sendMapper, "mapper is null");
        MappedResult sent = new MappedResult<>(source, sendMapper);
        HakikishaResultMapper resultMapper = HakikishaResultMapper.INSTANCE;
        Checks.requireNonNull(resultMapper, "mapper is null");
        MappedResult mapped = new MappedResult<>(sent, resultMapper);
        HakikishaResponseMapper responseMapper = HakikishaResponseMapper.INSTANCE;
        Checks.requireNonNull(responseMapper, "mapper is null");
        ChainedResult chained = new ChainedResult<>(mapped, responseMapper);
        HakikishaSuccessHandler successHandler = new HakikishaSuccessHandler(this);
        Checks.requireNonNull(successHandler, "doAfterSuccess is null");
        AfterSuccessResult afterSuccess = new AfterSuccessResult<>(chained, successHandler);
        HakikishaErrorHandler errorHandler = new HakikishaErrorHandler(this);
        Checks.requireNonNull(errorHandler, "onError is null");
        return new ErrorHookResult<>(afterSuccess, errorHandler);
    }

    /**
     * The tracking ID Single comes first, and the send mapper is chained onto its result, so
     * nothing is sent until the tracking ID stanza has gone through.
     */
    public Single<TransactionResponse> sendTransaction() {
        Single trackingIdResult = fetchTrackingID();
        TransactionSendMapper sendMapper = new TransactionSendMapper(this);
        Checks.requireNonNull(sendMapper, "mapper is null");
        ChainedResult chained = new ChainedResult<>(trackingIdResult, sendMapper);
        TransactionResponseMapper responseMapper = new TransactionResponseMapper(this);
        Checks.requireNonNull(responseMapper, "mapper is null");
        MappedResult mapped = new MappedResult<>(chained, responseMapper);
        TransactionSuccessHandler successHandler = new TransactionSuccessHandler(this);
        Checks.requireNonNull(successHandler, "doAfterSuccess is null");
        AfterSuccessResult afterSuccess = new AfterSuccessResult<>(mapped, successHandler);
        TransactionErrorHandler errorHandler = new TransactionErrorHandler(this);
        Checks.requireNonNull(errorHandler, "onError is null");
        return new ErrorHookResult<>(afterSuccess, errorHandler);
    }

    /**
     * Each call builds a new TrackingID and sends another stanza; it does not return a cached
     * value.
     */
    @Override
    public Single<TrackingID> getTrackingIdSingle() {
        return fetchTrackingID();
    }

    /**
     * The stanza is sent through a callable on the connection manager's scheduler. The stage is
     * bounded by the manager's stopSignal, and then chained with a mapper that holds the same
     * TrackingID instance that built the message.
     */
    @Override
    public Single<TrackingID> fetchTrackingID() {
        TrackingID id = new TrackingID();
        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        Message message = id.toMessage();
        Single sent = Single.fromCallable(new XmppConnectionManager.SendStanzaCallable(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        Checks.requireNonNull(scheduler, "scheduler is null");
        ScheduledResult scheduled = new ScheduledResult<>(sent, scheduler);
        Observable stopSignal = connectionManager.stopSignal;
        Checks.requireNonNull(stopSignal, "other is null");
        BoundedResult bounded = new BoundedResult<>(scheduled, stopSignal);
        TrackingIdMapper trackingIdMapper = new TrackingIdMapper(id);
        Checks.requireNonNull(trackingIdMapper, "mapper is null");
        return new ChainedResult<>(bounded, trackingIdMapper);
    }

    /**
     * Each property name is turned into an index by indexReader, and readField assigns or skips
     * the value at that index.
     */
    public void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                readField(registry, reader, indexReader.readIndex(reader));
            }
            reader.endObject();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Field names are written through nameWriter by numeric index, not as literal strings, so
     * these indices must agree with the ones readField handles.
     */
    protected void writeFields(AdapterRegistry registry, JsonWriter writer, IndexWriter nameWriter) {
        try {
            // a field is always written, even when it is null
            if ((Object) this != amount) {
                nameWriter.writeName(writer, 33);
                writer.value(amount);
            }
            if ((Object) this != receiver_msisdn) {
                nameWriter.writeName(writer, 21);
                writer.value(receiver_msisdn);
            }
            if ((Object) this != pin) {
                nameWriter.writeName(writer, 16);
                writer.value(pin);
            }
            if ((Object) this != initiator_msisdn) {
                nameWriter.writeName(writer, 20);
                writer.value(initiator_msisdn);
            }
            if ((Object) this != nonce) {
                nameWriter.writeName(writer, 22);
                writer.value(nonce);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The index comes from a FieldIndexReader; any index without a case, including a name that is
     * not known, is skipped with skipValue so the reader stays in step.
     */
    protected void readField(AdapterRegistry registry, JsonReader reader, int fieldIndex) {
        try {
            // Peeked before the switch so a JSON null can be consumed with nextNull and stored as
            // null.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 3:
                    if (notNull) {
                        // A boolean token is stored as its text, for example true becomes "true";
                        // other non-null tokens are read with nextString.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            nonce = reader.nextString();
                        } else {
                            nonce = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        nonce = null;
                        reader.nextNull();
                    }
                    break;
                case 11:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            receiver_msisdn = reader.nextString();
                        } else {
                            receiver_msisdn = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        receiver_msisdn = null;
                        reader.nextNull();
                    }
                    break;
                case 14:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            pin = reader.nextString();
                        } else {
                            pin = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        pin = null;
                        reader.nextNull();
                    }
                    break;
                case 25:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            amount = reader.nextString();
                        } else {
                            amount = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        amount = null;
                        reader.nextNull();
                    }
                    break;
                case 27:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            initiator_msisdn = reader.nextString();
                        } else {
                            initiator_msisdn = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        initiator_msisdn = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Wraps writeFields in one JSON object; checked IO errors from the writer are rethrown
     * unchecked.
     */
    public void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter nameWriter) {
        try {
            writer.beginObject();
            writeFields(registry, writer, nameWriter);
            writer.endObject();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so checked exceptions pass without
        // a throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
