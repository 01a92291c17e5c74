package app.core;
import io.reactivex.Observable;

import java.io.Serializable;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.TrackingID;

public interface PaymentRequest extends StringSupplier, Serializable {
    enum TransactionStatus {
        PENDING,
        SUCCESS,
        FAIL;

        /**
         * Matching ignores case. "fail", "failed" and any unknown text all map to FAIL, and a null
         * argument throws NullPointerException.
         */
        public static TransactionStatus fromString(String str) {
            switch (str.toLowerCase()) {
                case "pending":
                    return PENDING;
                case "success":
                    return SUCCESS;
                case "fail":
                case "failed":
                    return FAIL;
                default:
                    return FAIL;
            }
        }
    }

    /**
     * One shared instance is thrown for every failed request.
     */
    Exception REQUEST_FAILED = new Exception("Request Failed. Do you have a connection?");

    Message generateComponent();

    String getAmount();

    AttachmentInfo getRequestBody();

    String getDescription();

    MpesaRequestType getMpesaRequestType();

    String getReadableRecipient();

    String getReceiverJID();

    String getReceiverMsisdn();

    String getTrackingID();

    io.reactivex.Single<TrackingID> getTrackingIdSingle();

    void setPIN(String str);

    void setTrackingID(String str);

    // The implementations name their message and payload steps in several ways; these are the
    // names they override, each handing on to the other form by default.
    default Message buildMessage() {
        return generateComponent();
    }

    /** Keeps the recipient check's answer (name, charges) for the confirm step. */
    default void setHakikishaResponse(safaricom.alpha.bonga.models.HakikishaResponse response) {
    }

    /** The encrypted payload (StringSupplier's value), under the name most requests give it. */
    @Override
    default String get() throws Exception {
        return buildPayload();
    }

    default Message toMessage() {
        return generateComponent();
    }

    default String buildPayload() throws Exception {
        return getPayload();
    }

    default String getPayload() throws Exception {
        return buildEncryptedPayload();
    }

    default String buildEncryptedPayload() throws Exception {
        return null;
    }

    default io.reactivex.Single<TrackingID> fetchTrackingID() {
        return getTrackingIdSingle();
    }

    default String getSenderJid() {
        return getRequestBody().jid + ServerConfig.getApiToken();
    }
}
