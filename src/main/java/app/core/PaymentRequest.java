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

    Observable<TrackingID> getTrackingIdSingle();

    void setPIN(String str);

    void setTrackingID(String str);
}
