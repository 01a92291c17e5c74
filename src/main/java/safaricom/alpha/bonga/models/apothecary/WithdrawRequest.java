/*
 * Represents a request to withdraw cash at an agent number or ATM, builds the encrypted XMPP
 * message that carries it, and runs it through reactive request chains. `processHakikisha` sends a
 * lookup for the agent number, limits it to 60 seconds and hands the result to a
 * `HakikishaResponseConsumer` built with this request. `processTransaction` first asks the server
 * for a tracking id and stores it on this request, then sends the message through a
 * `ChatMessageFlow`. `buildMessage` calls `getPayload`, which serializes the six plain fields to
 * JSON, passes them with a key from the bundled asset through a reflectively resolved helper, and
 * Base64-encodes the bytes. `writeFields` and `readField` map those fields to and from JSON by
 * numeric indices.
 */
package safaricom.alpha.bonga.models.apothecary;
import io.reactivex.Single;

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
import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.ChatMessageFlow;
import core.ClassResolver;
import io.reactivex.Completable;
import app.core.DoAfterSuccessOperator;
import app.core.DoOnSuccessOperator;
import app.core.FieldIndexReader;
import app.core.FlattenOperator;
import app.core.HakikishaFailureLogger;
import app.core.HakikishaRequestFlow;
import app.core.HakikishaResponseConsumer;
import app.core.HakikishaResponseStatusChecker;
import app.core.HakikishaSuccessLogger;
import app.core.IndexWriter;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.MapOperator;
import app.core.MpesaFailureLogger;
import app.core.MpesaRequestConsumer;
import app.core.MpesaRequestType;
import io.reactivex.Observable;
import app.core.OnErrorOperator;
import app.core.PayloadSerializer;
import app.core.PaymentRequest;
import app.core.PaymentRequestMapper;
import app.core.Preconditions;
import app.core.ScheduleOnOperator;
import io.reactivex.Scheduler;
import app.core.ServerConfig;
import app.core.TakeUntilOperator;
import app.core.TrackingIdSetter;
import app.core.TrackingIdSupplier;
import app.core.UserManager;
import app.core.XmppConnectionManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TrackingID;
import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Cash-withdrawal form of `PaymentRequest`; the six non-transient fields make up the payload,
 * while the tracking id and lookup response live only in memory.
 */
public class WithdrawRequest implements PaymentRequest {
    private String sender;
    private String amount;
    private String agent_number;
    private String receiver_type;
    private String pin;
    private String nonce;
    /**
     * Marked transient and absent from `writeFields`, so it never enters the payload. It is sent
     * separately as the `tracking_id` attribute in `buildMessage`.
     */
    private transient String trackingID;
    /**
     * Read only by `getReadableRecipient`, to show the name returned by the lookup.
     */
    private transient HakikishaResponse hakikishaResponse;

    /**
     * Reads `currentUser.phoneNumber`, so a user must be signed in before this runs. Each instance
     * starts with a fresh random UUID nonce.
     */
    public WithdrawRequest(String agent_number, String amount, String receiver_type) {
        this.amount = amount;
        this.sender = UserManager.getInstance().currentUser.phoneNumber;
        this.agent_number = agent_number;
        this.receiver_type = receiver_type;
        setNonce(UUID.randomUUID().toString());
    }

    /**
     * Leaves every field null; `fromJson` fills them afterwards.
     */
    public WithdrawRequest() {}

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
        return agent_number;
    }

    /**
     * The receiver here is the agent number, so this returns the same value as
     * `getReceiver_shortcode`.
     */
    @Override
    public String getReceiverMsisdn() {
        return getReceiver_shortcode();
    }

    public void setReceiver_shortcode(String agent_number) {
        this.agent_number = agent_number;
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

    @Override
    public void setPIN(String pin) {
        this.setPin(pin);

    }

    @Override
    public String getReadableRecipient() {
        if (hakikishaResponse == null || hakikishaResponse.getName() == null) {
            String prefix = "atm".equals(this.receiver_type) ? "ATM: " : "Agent Number: ";
            return prefix + this.agent_number;
        } else {
            return hakikishaResponse.getName() + " (" + agent_number + ")";
        }
    }

    public String getReadableAmount() {
        // The amount string is appended as-is, so "500" reads "KSH.500.00". A value that already
        // has decimals is shown as it is.
        return "KSH." + this.amount + (this.amount != null && this.amount.contains(".") ? "" : ".00");
    }

    @Override
    public String getDescription() {
        return "Withdraw " + this.getReadableAmount() + " at " + this.getReadableRecipient();
    }

    /**
     * Gives the request a new nonce, so a payload built afterwards differs from the earlier one
     * even when the other fields are unchanged.
     */
    public void refreshTokens() {
        setNonce(UUID.randomUUID().toString());
    }

    public Single<HakikishaResponse> processHakikisha() {
        HakikishaRequest hakReq = new HakikishaRequest();
        // The sender number comes from the current user through `getRequestBody`, not from the
        // `sender` field.
        hakReq.setSenderMSISDN(getRequestBody().phoneNumber);
        hakReq.setTransactionAmount(amount);
        hakReq.setType("mpesa_hakikisha_short_code_request");
        hakReq.setShortcode(agent_number);

        // `Single.timer` emits after 60 seconds; if the lookup has not succeeded by then,
        // `takeUntil` ends the chain with a cancellation error instead of a value.
        Single source = requestHakikisha(hakReq).takeUntil(Single.timer(60, TimeUnit.SECONDS));
        // The consumer is built with this request and runs on each successful lookup, before the
        // value reaches the subscriber.
        HakikishaResponseConsumer consumer = new HakikishaResponseConsumer(this);
        Preconditions.requireNonNull(consumer, "onSuccess is null");
        return new DoOnSuccessOperator<>(source, consumer);
    }

    public Single<TransactionResponse> processTransaction() {
        // The same 60-second limit applies to the whole tracking-id, send and response chain.
        return requestTransaction()
                .takeUntil(Single.timer(60, TimeUnit.SECONDS));
    }

    @Override
    public String getReceiverJID() {
        // Returning null makes `buildMessage` leave out the `receiver_jid` attribute.
        return null;
    }

    @Override
    public MpesaRequestType getMpesaRequestType() {
        return MpesaRequestType.WITHDRAW_CASH;
    }

    @Override
    public String getPayload() throws Exception {
        try {
            PayloadSerializer serializer = new PayloadSerializer();
            // Set before `create()` so the serializer it builds uses this setting.
            serializer.escapeHtmlChars = false;
            String plainPayload = serializer.create().toJson(this);
            // The stream is closed in the `finally` block below, whether or not the key loads.
            InputStream keyStream = BongaApplication
                    .getInstance()
                    .getApplicationContext()
                    .getAssets().open("public.der");

            // The bundled public key is loaded and applied to the payload through a reflectively resolved helper
            Object publicKey;
            try {
                Object[] args = {keyStream};
                publicKey = ((Class) ClassResolver.resolve('\0', 4, 4))
                        .getMethod("\u02cf", InputStream.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflective invocation wraps the helper's own exception, so its cause is rethrown
                // where there is one; otherwise the original throwable is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            } finally {
                keyStream.close();
            }

            byte[] payloadBytes;
            try {
                // The slots follow the looked-up parameter types (Key, String): the loaded key in
                // slot 0 and the JSON text in slot 1.
                Object[] args = new Object[2];
                args[1] = plainPayload;
                args[0] = publicKey;
                payloadBytes = (byte[]) ((Class) ClassResolver.resolve('\0', 4, 4))
                        .getMethod("\u02cb", Key.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Flag 2 is `Base64.NO_WRAP`, so the encoded payload has no line breaks inside the XML
            // attribute.
            return Base64.encodeToString(payloadBytes, 2);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public AttachmentInfo getRequestBody() {
        return UserManager.getInstance().currentUser;
    }

    @Override
    public String getSenderJid() {
        // The user's jid is lowercased and the API token is appended directly, with no separator.
        return this.getRequestBody().jid.toLowerCase() + ServerConfig.getApiToken();
    }

    @Override
    public Message generateComponent() {
        return buildMessage();
    }

    @Override
    public Message buildMessage() {
        Jid to;
        String payload;
        try {
            to = JidParser.parse("", "mpesa.localhost", "");
            payload = getPayload();

        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }

        StandardExtensionElement.Builder builder =
                StandardExtensionElement.builder("M-PesaPlugin", "Mpesa");

        builder.addAttribute("type", getMpesaRequestType().requestType);
        builder.addAttribute("sender_jid", getSenderJid());

        if (getReceiverJID() != null)
            builder.addAttribute("receiver_jid", getReceiverJID());

        // The tracking id is null unless it was set earlier; `requestTransaction` places
        // `TrackingIdSetter` before `ChatMessageFlow` so it is set before the message is sent.
        builder.addAttribute("tracking_id", getTrackingID());
        builder.addAttribute("payload", payload);
        StandardExtensionElement node = builder.build();

        return new Message(to, node);
    }


    /**
     * Sends the hakikisha request to the server.
     *
     * @return a single emitting the hakikishaResponse from the server
     * @see safaricom.alpha.bonga.models.HakikishaResponse
     * @see Observable
     */
    public Single<HakikishaResponse> requestHakikisha(HakikishaRequest hakReq) {
        // Each stage wraps the previous one in order: map the request, send it, check the response
        // status, log on success, and handle errors last.
        Single source = Single.just(hakReq);
        PaymentRequestMapper requestMapper = new PaymentRequestMapper(this);
        Preconditions.requireNonNull(requestMapper, "mapper is null");
        FlattenOperator mapped = new FlattenOperator<>(source, requestMapper);
        HakikishaRequestFlow requestFlow = HakikishaRequestFlow.INSTANCE;
        Preconditions.requireNonNull(requestFlow, "mapper is null");
        FlattenOperator sent = new FlattenOperator<>(mapped, requestFlow);
        HakikishaResponseStatusChecker statusChecker = HakikishaResponseStatusChecker.INSTANCE;
        Preconditions.requireNonNull(statusChecker, "mapper is null");
        MapOperator checked = new MapOperator<>(sent, statusChecker);
        HakikishaSuccessLogger successLogger = new HakikishaSuccessLogger(this);
        Preconditions.requireNonNull(successLogger, "doAfterSuccess is null");
        DoAfterSuccessOperator logged = new DoAfterSuccessOperator<>(checked, successLogger);
        HakikishaFailureLogger failureLogger = new HakikishaFailureLogger(this);
        Preconditions.requireNonNull(failureLogger, "onError is null");
        return new OnErrorOperator<>(logged, failureLogger);
    }

    /**
     * Sends the transaction request. It first obtains a tracking id, sets it,
     * then passes the request on through a chat message flow.
     *
     * @return a single emitting a payload indicating the status of the transaction
     */
    public Single<TransactionResponse> requestTransaction() {
        // The tracking id must reach this request before `ChatMessageFlow` sends the message,
        // hence the map step between them.
        Single source = getTrackingIdSingle();
        TrackingIdSetter trackingIdSetter = new TrackingIdSetter(this);
        Preconditions.requireNonNull(trackingIdSetter, "mapper is null");
        MapOperator tracked = new MapOperator<>(source, trackingIdSetter);
        ChatMessageFlow messageFlow = new ChatMessageFlow(this);
        Preconditions.requireNonNull(messageFlow, "mapper is null");
        FlattenOperator sent = new FlattenOperator<>(tracked, messageFlow);
        MpesaRequestConsumer requestConsumer = new MpesaRequestConsumer(this);
        Preconditions.requireNonNull(requestConsumer, "doAfterSuccess is null");
        // `MpesaRequestConsumer` is applied as an after-success step, so the subscriber receives
        // the response first.
        DoAfterSuccessOperator consumed = new DoAfterSuccessOperator<>(sent, requestConsumer);
        MpesaFailureLogger failureLogger = new MpesaFailureLogger(this);
        Preconditions.requireNonNull(failureLogger, "onError is null");
        return new OnErrorOperator<>(consumed, failureLogger);
    }

    /**
     * Obtains an alphanumeric code used to track communication streams in a
     * conversation by sending a request to the server.
     *
     * @return a single emitting value that will be used to track id
     */
    @Override
    public Single<TrackingID> getTrackingIdSingle() {
        final TrackingID trackingID = new TrackingID();
        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        Message message = trackingID.toMessage();
        // Sending happens inside `Single.create`, so each subscription sends a new tracking-id
        // message.
        Single source = Single.create(new XmppConnectionManager.SendRequest(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        // Work is moved onto the connection manager's own scheduler, and the chain is cut short
        // when its `completion` finishes.
        ScheduleOnOperator scheduled = new ScheduleOnOperator<>(source, scheduler);
        Completable completion = connectionManager.completion;
        Preconditions.requireNonNull(completion, "other is null");
        TakeUntilOperator limited = new TakeUntilOperator<>(scheduled, completion);
        // The supplier is built from the same `TrackingID` object that produced the message, and
        // the map step uses it to form the emitted value.
        TrackingIdSupplier supplier = new TrackingIdSupplier(trackingID);
        Preconditions.requireNonNull(supplier, "mapper is null");
        return new MapOperator<>(limited, supplier);
    }

    /**
     * Writes the six fields in a fixed order, each name encoded by `IndexWriter` from a number.
     * These numbers differ from those `readField` uses, for example 1 here and 6 there for
     * `sender`. A null String goes to Gson's `nullValue`, which drops the name unless the writer
     * serializes nulls.
     */
    protected void writeFields(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) {
        try {
            if ((Object) this != sender) {
                indexWriter.writeName(writer, 1);
                writer.value(sender);
            }
            if ((Object) this != amount) {
                indexWriter.writeName(writer, 33);
                writer.value(amount);
            }
            if ((Object) this != agent_number) {
                indexWriter.writeName(writer, 14);
                writer.value(agent_number);
            }
            if ((Object) this != pin) {
                indexWriter.writeName(writer, 16);
                writer.value(pin);
            }
            if ((Object) this != nonce) {
                indexWriter.writeName(writer, 22);
                writer.value(nonce);
            }
            if ((Object) this != receiver_type) {
                indexWriter.writeName(writer, 40);
                writer.value(receiver_type);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wraps `writeFields` in a JSON object; any failure is rethrown unchecked.
     */
    public void toJson(AdapterRegistry registry, JsonWriter writer, IndexWriter indexWriter) {
        try {
            writer.beginObject();
            writeFields(registry, writer, indexWriter);
            writer.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * For each known index, a JSON null sets the field to null and consumes the token, and a
     * boolean becomes "true" or "false". Anything else is read by `nextString`, which in Gson also
     * accepts numbers, so 500 becomes "500". Unknown indices are skipped, so extra keys are
     * tolerated.
     */
    protected void readField(AdapterRegistry registry, JsonReader reader, int fieldIndex) {
        try {
            boolean present = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 3:
                    if (present) {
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
                    if (present) {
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
                case 14:
                    if (present) {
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
                    if (present) {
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
                case 32:
                    if (present) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            agent_number = reader.nextString();
                            break;
                        }
                        agent_number = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    agent_number = null;
                    reader.nextNull();
                    break;
                case 48:
                    if (present) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            receiver_type = reader.nextString();
                            break;
                        }
                        receiver_type = Boolean.toString(reader.nextBoolean());
                        break;
                    }
                    receiver_type = null;
                    reader.nextNull();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * `readIndex` must consume exactly one name, and `readField` one value, per loop, or the
     * reader gets out of step.
     */
    public void fromJson(AdapterRegistry registry, JsonReader reader, FieldIndexReader indexReader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                readField(registry, reader, indexReader.readIndex(reader));
            }
            reader.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
