/*
 * Send-money request: the sender and receiver phone numbers, amount, PIN and nonce are serialized
 * to JSON, encrypted with a public key bundled in the app's assets, Base64 encoded and carried as
 * the payload attribute of an XMPP extension sent to mpesa.localhost. processHakikisha runs the
 * recipient check in verifyRecipient, and processTransaction runs submitTransaction, which first
 * registers a tracking id, sets it on this object and then runs ChatMessageFlow. Each of the two
 * entry points is limited to 60 seconds. Fields are shared across these chains, so the nonce and
 * tracking id present at message-building time are the ones sent.
 */
package safaricom.alpha.bonga.models;
import io.reactivex.Single;

import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.io.InputStream;
import java.security.Key;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.core.AttachmentInfo;
import app.core.AwaitOtherOperator;
import app.core.BongaApplication;
import app.core.ChatMessageFlow;
import app.core.ClassResolver;
import app.core.LogErrorConsumer;
import io.reactivex.Completable;
import app.core.DoAfterSuccessOperator;
import app.core.DoOnSuccessOperator;
import app.core.ErrorHandlingOperator;
import app.core.FlattenOperator;
import com.google.gson.GsonBuilder;
import app.core.HakikishaFailureLogger;
import app.core.HakikishaRequestFlow;
import app.core.HakikishaResponseConsumer;
import app.core.PaymentRequestMapper;
import app.core.HakikishaResponseStatusChecker;
import app.core.HakikishaSuccessLogger;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.MapOperator;
import app.core.MpesaFailureLogger;
import app.core.MpesaRequestConsumer;
import app.core.MpesaRequestType;
import io.reactivex.Observable;
import app.core.PaymentRequest;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import app.core.SchedulerOperator;
import app.core.ServerConfig;
import app.core.TrackingIdSetter;
import app.core.TrackingIdSupplier;
import app.core.UserManager;
import app.core.XmppConnectionManager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;

public class TransactionRequest implements PaymentRequest {
    private String sender;  // phone number
    private String receiver;    // phone number
    private String amount;
    private String pin;
    private String nonce;
    /**
     * Fields marked transient are skipped by Gson in get(), so only sender, receiver, amount, pin
     * and nonce reach the encrypted payload.
     */
    private transient String trackingID;
    private transient String receiverJid;
    private transient String transactionMessage;
    private transient String senderUID;

    private transient HakikishaResponse hakikishaResponse;


    public TransactionRequest() {
    }

    /**
     * Takes the sender phone and senderUID from the current user and starts with a fresh nonce.
     */
    public TransactionRequest(String receiver, String amount) {
        this.amount = amount;
        this.sender = UserManager.getInstance().currentUser.phoneNumber;
        this.receiver = receiver;

        setNonce(UUID.randomUUID().toString());
        this.senderUID = UserManager.getInstance().currentUser.jid;
    }

    public String getSenderMSISDN() {
        return sender;
    }

    public void setSenderMSISDN(String sender) {
        this.sender = sender;
    }

    public String getReceiverMSISDN() {
        return receiver;
    }

    @Override
    public String getReceiverMsisdn() {
        return getReceiverMSISDN();
    }

    public void setReceiverMSISDN(String receiver) {
        this.receiver = receiver;
    }

    public String getTransactionAmount() {
        return amount;
    }

    @Override
    public String getAmount(){
        return amount;
    }

    public void setTransactionAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionPIN() {
        return pin;
    }

    public void setTransactionPIN(String pin) {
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

    public String getReceiverJid() {
        return receiverJid;
    }

    public void setReceiverJid(String receiverJid) {
        this.receiverJid = receiverJid;
    }

    public String getSenderUID() {
        return senderUID;
    }

    public void setSenderUID(String senderUID) {
        this.senderUID = senderUID;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setHakikishaResponse(HakikishaResponse hakikishaResponse) {
        this.hakikishaResponse = hakikishaResponse;
    }

    @Override
    public void setPIN(String enteredPIN) {
        setTransactionPIN(enteredPIN);
    }


    @Override
    public String getReadableRecipient() {
        // Shows the name from the verification response when there is one, otherwise the raw
        // receiver number.
        return hakikishaResponse != null && hakikishaResponse.getName()!=null ? hakikishaResponse.getName() : receiver;
    }

    /**
     * @return cash amount with properly formatted currency and abbreviations, e.g. KSH.530.00
     */
    public String getReadableAmount() {
        // Adds ".00" to the raw amount string, so "530" gives "KSH.530.00". An amount that already
        // has decimals is shown as it is.
        return "KSH." + amount + (amount != null && amount.contains(".") ? "" : ".00");
    }

    @Override
    public String getDescription() {
        return "Send " + getReadableAmount() + " to " + getReadableRecipient();
    }

    /**
     * Only the nonce is replaced, so a rebuilt payload differs from the previous one while every
     * other field stays the same.
     */
    public void refreshTokens() {
        setNonce(UUID.randomUUID().toString());
    }

    /**
     * Builds the check from the current user's phone and jid, not from the stored sender, plus the
     * receiver and current nonce. If the 60-second timer fires first, takeUntil ends the Single
     * with a CancellationException. Errors go to LogErrorConsumer, and a success goes to
     * HakikishaResponseConsumer built on this request.
     */
    public Single<HakikishaResponse> processHakikisha() {
        HakikishaRequest request = new HakikishaRequest();
        request.setSenderMSISDN(getRequestBody().phoneNumber);
        request.setTransactionAmount(amount);
        request.setType("mpesa_hakikisha_msisdn_request");
        request.setUserID(getRequestBody().jid);
        request.setMsisdn(receiver);
        request.setNonce(getNonce());
        Single timedRequest = verifyRecipient(request).takeUntil(Single.timer(60, TimeUnit.SECONDS));
        LogErrorConsumer errorConsumer = LogErrorConsumer.INSTANCE;
        Preconditions.requireNonNull(errorConsumer, "onError is null");
        ErrorHandlingOperator handledRequest = new ErrorHandlingOperator<>(timedRequest, errorConsumer);
        HakikishaResponseConsumer responseConsumer = new HakikishaResponseConsumer(this);
        Preconditions.requireNonNull(responseConsumer, "onSuccess is null");
        return new DoOnSuccessOperator<>(handledRequest, responseConsumer);
    }

    public Single<TransactionResponse> processTransaction() {
        // Same 60-second limit as processHakikisha, applied to the whole submit chain including
        // the tracking-id step.
        return submitTransaction().takeUntil(Single.timer(60, TimeUnit.SECONDS));
    }

    @Override
    public String getReceiverJID() {
        // Falls back to "null@localhost" when receiverJid is unset, so this never returns null and
        // toMessage always adds receiver_jid.
        return receiverJid != null ? receiverJid : "null@localhost";
    }

    @Override
    public MpesaRequestType getMpesaRequestType() {
        return MpesaRequestType.SEND_MONEY;
    }

    @Override
    public String get() throws Exception {
        // Serializes this object with HTML escaping turned off, so characters such as '<' and '='
        // stay literal in the JSON. It then loads the key from the "public.der" asset and encrypts
        // the JSON through two reflective calls. For each call, a wrapped failure is unwrapped to
        // its cause so the caller sees the real error.
        try {
            GsonBuilder gsonFactory = new GsonBuilder();
            gsonFactory.disableHtmlEscaping();
            String messageString = gsonFactory.create().toJson(this);

            InputStream publicKeyStream = BongaApplication.getInstance().getApplicationContext().getAssets().open("public.der");

            // The encryption helper is invoked reflectively; a failure is rethrown as its underlying cause
            Object publicKey;
            try {
                Object[] args = {publicKeyStream};
                publicKey = ((Class) ClassResolver.resolve('\0', 4, 4)).getMethod("\u02cf", InputStream.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            } finally {
                // Closes the asset stream whether or not loading the key succeeded.
                publicKeyStream.close();
            }

            byte[] encryptedBytes;
            try {
                Object[] args = new Object[2];
                args[1] = messageString;
                args[0] = publicKey;
                encryptedBytes = (byte[]) ((Class) ClassResolver.resolve('\0', 4, 4)).getMethod("\u02cb", Key.class, String.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // NO_WRAP keeps line breaks out of the Base64 text placed in the payload attribute.
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public AttachmentInfo getRequestBody() {
        return UserManager.getInstance().currentUser;
    }

    @Override
    public Message generateComponent() {
        return toMessage();
    }

    @Override
    public String getSenderJid() {
        // Lowercases the current user's jid before appending the API token.
        return getRequestBody().jid.toLowerCase() + ServerConfig.getApiToken();
    }

    /**
     * Returns null after logging to Crashlytics if either the server JID or the encrypted payload
     * cannot be built, so callers must handle null. The attributes come from the request type,
     * sender JID, receiver JID, tracking id and payload, so the tracking id should be set before
     * this runs.
     */
    @Override
    public Message toMessage() {
        Jid mpesaServerJid = null;
        String payload = null;

        try {
            mpesaServerJid = JidParser.buildJid("", "mpesa.localhost", "");
            payload = get();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }

        StandardExtensionElement.Builder elementBuilder = StandardExtensionElement.builder("M-PesaPlugin", "Mpesa");
        elementBuilder.addAttribute("type", getMpesaRequestType().requestType);
        elementBuilder.addAttribute("sender_jid", getSenderJid());
        if (getReceiverJID() != null)
            elementBuilder.addAttribute("receiver_jid", getReceiverJID());
        elementBuilder.addAttribute("tracking_id", getTrackingID());
        elementBuilder.addAttribute("payload", payload);

        StandardExtensionElement mpesaExtension = elementBuilder.build();
        return new Message(mpesaServerJid, mpesaExtension);
    }

    /**
     * Verifies a recipient with the server before a processTransaction request can be submitted
     */
    public Single<HakikishaResponse> verifyRecipient(HakikishaRequest hakikishaRequest) {
        // Composes the check in order: PaymentRequestMapper flat-maps the request,
        // HakikishaRequestFlow flat-maps the result, HakikishaResponseStatusChecker maps the
        // response, HakikishaSuccessLogger runs after a success, and HakikishaFailureLogger
        // receives errors.
        Single source = Single.just(hakikishaRequest);
        PaymentRequestMapper requestMapper = new PaymentRequestMapper(this);
        Preconditions.requireNonNull(requestMapper, "mapper is null");
        FlattenOperator mappedRequest = new FlattenOperator<>(source, requestMapper);
        HakikishaRequestFlow requestFlow = HakikishaRequestFlow.INSTANCE;
        Preconditions.requireNonNull(requestFlow, "mapper is null");
        FlattenOperator responseFlow = new FlattenOperator<>(mappedRequest, requestFlow);
        HakikishaResponseStatusChecker statusChecker = HakikishaResponseStatusChecker.INSTANCE;
        Preconditions.requireNonNull(statusChecker, "mapper is null");
        MapOperator checkedResponse = new MapOperator<>(responseFlow, statusChecker);
        HakikishaSuccessLogger successLogger = new HakikishaSuccessLogger(this);
        Preconditions.requireNonNull(successLogger, "doAfterSuccess is null");
        DoAfterSuccessOperator loggedResponse = new DoAfterSuccessOperator<>(checkedResponse, successLogger);
        HakikishaFailureLogger failureLogger = new HakikishaFailureLogger(this);
        Preconditions.requireNonNull(failureLogger, "onError is null");
        return new ErrorHandlingOperator<>(loggedResponse, failureLogger);
    }

    /**
     * Submits a Transaction Request to the server
     * @return TransactionResponse, which will be retrieved by the observable
     */
    public Single<TransactionResponse> submitTransaction() {
        // Chain order matters: the tracking-id Single comes first, then TrackingIdSetter maps the
        // result onto this request, and only then does ChatMessageFlow run. MpesaRequestConsumer
        // runs after a success and MpesaFailureLogger receives errors.
        Single trackingIdSingle = getTrackingIdSingle();
        TrackingIdSetter trackingIdSetter = new TrackingIdSetter(this);
        Preconditions.requireNonNull(trackingIdSetter, "mapper is null");
        MapOperator trackedRequest = new MapOperator<>(trackingIdSingle, trackingIdSetter);
        ChatMessageFlow chatMessageFlow = new ChatMessageFlow(this);
        Preconditions.requireNonNull(chatMessageFlow, "mapper is null");
        FlattenOperator transactionFlow = new FlattenOperator<>(trackedRequest, chatMessageFlow);
        MpesaRequestConsumer requestConsumer = new MpesaRequestConsumer(this);
        Preconditions.requireNonNull(requestConsumer, "doAfterSuccess is null");
        DoAfterSuccessOperator consumedResponse = new DoAfterSuccessOperator<>(transactionFlow, requestConsumer);
        MpesaFailureLogger failureLogger = new MpesaFailureLogger(this);
        Preconditions.requireNonNull(failureLogger, "onError is null");
        return new ErrorHandlingOperator<>(consumedResponse, failureLogger);
    }

    @Override
    public Single<TrackingID> getTrackingIdSingle() {
        // A new TrackingID with a fresh UUID is created, and its message built, each time this
        // method is called, not when the Single is subscribed.
        TrackingID trackingXmppMessage = new TrackingID();
        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        Message message = trackingXmppMessage.toMessage();
        // Sends through the connection manager on its scheduler, combines the send with the
        // manager's otherSource Completable, and finally maps the result to the TrackingID created
        // above.
        Single sendMessage = Single.create(new XmppConnectionManager.SendRequest(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        SchedulerOperator scheduledSend = new SchedulerOperator<>(sendMessage, scheduler);
        Completable otherSource = connectionManager.otherSource;
        Preconditions.requireNonNull(otherSource, "other is null");
        AwaitOtherOperator awaitedSend = new AwaitOtherOperator<>(scheduledSend, otherSource);
        TrackingIdSupplier trackingIdSupplier = new TrackingIdSupplier(trackingXmppMessage);
        Preconditions.requireNonNull(trackingIdSupplier, "mapper is null");
        return new MapOperator<>(awaitedSend, trackingIdSupplier);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
