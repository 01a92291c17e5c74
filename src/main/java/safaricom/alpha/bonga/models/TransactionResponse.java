/*
 * Turns an M-Pesa result stanza into a transaction record, formats it as user-facing text, and
 * maps it into a stored WalletSnapshot row. fromStanza builds the instance from stanza attributes.
 * setTransaction then attaches the originating PaymentRequest, copies its readable recipient and,
 * for most transaction types, queues a background update. toString and toSharableString read
 * string resources through the application context. toTransaction copies the fields into a
 * WalletSnapshot for storage, and saveResponse rewrites a stored row's description with the
 * readable recipient.
 */
package safaricom.alpha.bonga.models;

import android.content.Context;
import app.core.DateFormats;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import java.io.Serializable;
import java.util.Date;

import app.core.AppExecutors;
import app.core.BongaApplication;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.MessageRecord;
import app.core.MpesaResponseType;
import app.core.MpesaServiceType;
import app.core.MpesaStatus;
import app.core.PaymentRequest;
import app.core.PaymentRequest.TransactionStatus;
import app.core.ServerConfig;
import app.core.SettingsDao;
import app.core.UpdateTransactionTask;
import app.core.WalletSnapshot;

import org.jivesoftware.smack.packet.StandardExtensionElement;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.TransactionMetadata;
import safaricom.alpha.bonga.models.apothecary.PaybillRequest;

public class TransactionResponse implements Serializable{

    public static final String TRANSACTION ="TRANSACTION";
    /**
     * Holds this class's canonical name as a plain string.
     */
    public static final String SHARE_INTENT_TYPE=TransactionResponse.class.getCanonicalName();

    //Metadata fields
    private int responseCode;
    private String amount;
    private String receiverMsisdn;
    /**
     * Stays null unless the parsed type is sent or received money, or setReceiverJid succeeds;
     * getReceiverJid then returns null.
     */
    private Jid receiverJid=null;
    private String responseDescription;
    private String senderMsisdn;
    private Jid senderJid;
    private String receipient;
    private String trackingId;
    private String transactionUid;
    private String transactionID;
    private PaymentRequest.TransactionStatus status;
    private MpesaStatus mpesaTransactionStatus;

    //Computed fields
    private String readableRecipient;

    //Helper fields
    private MpesaResponseType transactionType;
    private MessageRecord fromContact;
    /**
     * Starts as an empty TransactionRequest, so toString can call getReadableRecipient on it
     * before setTransaction runs.
     */
    private PaymentRequest transaction=new TransactionRequest();
    private TransactionMetadata metadata;
    private Date dateComplete;

    /**
     * Any exception during parsing is logged and the method returns null, so callers must handle a
     * null result rather than a partly filled object.
     */
    public static TransactionResponse fromStanza(StandardExtensionElement element){
        try {
            TransactionResponse extension=new TransactionResponse();
            extension.setAmount(element.getAttributeValue("amount"));
            // A missing or non-numeric response_code makes Integer.valueOf throw, which sends the
            // whole parse down the null-returning path.
            extension.setResponseCode(Integer.valueOf(element.getAttributeValue("response_code")));
            extension.setReceiverMsisdn(element.getAttributeValue("receiver_msisdn"));

            // Reads the response code set just above, so it must stay after setResponseCode.
            extension.setMpesaTransactionStatus(MpesaStatus.fromCode(extension.getResponseCode()));
            extension.setTransactionType(MpesaResponseType.fromElement(element));
            // The parsed type decides which extra attributes are read. "receiver_jid" is read only
            // for sent or received money, and "receiver_shortcode" only for buy goods or withdraw
            // cash. For other types these fields stay null.
            if (extension.getTransactionType() == MpesaResponseType.SENT_MONEY || extension.getTransactionType() == MpesaResponseType.RECEIVE_MONEY) {
                extension.receiverJid = JidParser.parseJid(element.getAttributeValue("receiver_jid"));
            }

            if (extension.getTransactionType() == MpesaResponseType.BUY_GOODS || extension.getTransactionType() == MpesaResponseType.WITHDRAW_CASH){
                extension.receipient = element.getAttributeValue("receiver_shortcode");
            }

            extension.setResponseDescription(element.getAttributeValue("response_description"));
            extension.setSenderMsisdn(element.getAttributeValue("sender_msisdn"));
            extension.senderJid = JidParser.parseJid(element.getAttributeValue("sender_jid"));
            extension.setTrackingId(element.getAttributeValue("tracking_id"));
            extension.setTransactionUid(element.getAttributeValue("transaction_uuid"));
            extension.setTransactionID(element.getAttributeValue("transaction_id"));

            // Without a status attribute the status field stays null instead of being parsed.
            if(element.getAttributeValue("status") != null) {
                TransactionStatus status = TransactionStatus.fromString(element.getAttributeValue("status"));
                extension.setStatus(status);
            }

            // The metadata takes the transaction ID assigned above and tags the record with the
            // MPESA service code.
            TransactionMetadata metadata=new TransactionMetadata();
            metadata.setTransactionId(extension.getTransactionID());
            metadata.setTransactionType(MpesaServiceType.MPESA.code);
            // The amount must parse as a double; a missing amount throws and the method returns
            // null.
            metadata.setAmount(Double.parseDouble(extension.getAmount()));
            extension.setMetadata(metadata);

            // The completion date is the local time of parsing, not a value read from the stanza.
            extension.setDateComplete(new Date());

            return extension;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return null;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getReceiverMsisdn() {
        return receiverMsisdn;
    }

    public void setReceiverMsisdn(String receiverMsisdn) {
        this.receiverMsisdn = receiverMsisdn;
    }

    /**
     * Builds the result from the JID's localpart followed by the API token, so a localpart "abc"
     * yields "abc" immediately followed by the token string.
     */
    public String getReceiverJid() {
        return receiverJid == null ? null : receiverJid.getLocalpartOrNull() + ServerConfig.getApiToken();
    }

    /**
     * If parsing fails the error is logged and the previous JID is kept.
     */
    public void setReceiverJid(String receiverJid) {
        try {
            this.receiverJid = JidParser.parseJid(receiverJid);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public String getSenderMsisdn() {
        return senderMsisdn;
    }

    public void setSenderMsisdn(String senderMsisdn) {
        this.senderMsisdn = senderMsisdn;
    }

    /**
     * Requires senderJid to be set, which fromStanza always does on success; it uses the same
     * localpart-plus-token format as getReceiverJid.
     */
    public String getSenderJid() {
        return senderJid.getLocalpartOrNull()+ ServerConfig.getApiToken();
    }

    public void setSenderJid(String senderJid) {
        try {
            this.senderJid = JidParser.parseJid(senderJid);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTransactionUid() {
        return transactionUid;
    }

    public void setTransactionUid(String transactionUid) {
        this.transactionUid = transactionUid;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public MpesaStatus getMpesaTransactionStatus() {
        return mpesaTransactionStatus;
    }

    public void setMpesaTransactionStatus(MpesaStatus mpesaTransactionStatus) {
        this.mpesaTransactionStatus = mpesaTransactionStatus;
    }

    public void setReadableRecipient(String recipient){
        this.readableRecipient=recipient;
    }

    public String getReadableRecipient(){
        return readableRecipient;
    }

    public TransactionMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(TransactionMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Fills the share template with the amount, the readable recipient, and the date and time at
     * the moment of the call, not dateComplete.
     */
    public String toSharableString(){
        return BongaApplication
                .getInstance()
                .getApplicationContext()
                .getString(R.string.share_transaction_summary,getAmount(),
                        getReadableRecipient(),
                        DateFormats.Summary.formatDate(new Date()),
                        DateFormats.Summary.formatTime(new Date()));
    }

    @Override
    public String toString(){
        Context context=BongaApplication.getInstance().getApplicationContext();
        String summary;
        // Requires mpesaTransactionStatus to be set, and on SUCCESS also transactionType, because
        // switching on a null enum throws.
        switch (mpesaTransactionStatus){
            case SUCCESS:
                switch (transactionType){
                    case BUY_GOODS:
                        summary=context.getString(R.string.transaction_summary,
                                getAmount(),
                                transaction.getReadableRecipient(),
                                getTransactionID());
                        break;

                    case RECEIVE_MONEY:
                        // Shows the sender's number when no contact is attached; otherwise it
                        // shows displayName, unless that is empty and fallbackName is not, so
                        // displayName "" with fallbackName "X" gives "X".
                        String name=fromContact == null ? getSenderMsisdn() : (TextUtils.isEmpty(fromContact.displayName)
                                && !TextUtils.isEmpty(fromContact.fallbackName) ? fromContact.fallbackName : fromContact.displayName);
                        summary=context.getString(R.string.you_recieved_transaction_summary,getAmount(),name,DateFormats.Summary.formatDate(new Date()),DateFormats.Summary.formatTime(new Date()));
                        break;

                    default:
                        // Without a contact it prefers the request's readable recipient and falls
                        // back to the receiver number; with a contact it picks a name by the same
                        // rule as RECEIVE_MONEY.
                        String sentTo= fromContact==null?
                                (transaction.getReadableRecipient() != null ? transaction.getReadableRecipient() : getReceiverMsisdn())
                                : (TextUtils.isEmpty(fromContact.displayName)
                                && !TextUtils.isEmpty(fromContact.fallbackName) ? fromContact.fallbackName : fromContact.displayName);
                        summary=context.getString(R.string.transaction_summary,getAmount(),sentTo,getTransactionID());
                }
                break;
            case WRONG_PIN:
                // Names the request's readable recipient when known, otherwise the receiver
                // number.
                summary=context.getString(R.string.wrong_pin,getAmount(), transaction.getReadableRecipient()!=null?
                        transaction.getReadableRecipient(): getReceiverMsisdn() );
                break;
            case INSUFFICIENT_BALANCE:
                summary="You have insufficient balance to perform this transaction.";
                break;
            default:
                // Any other status, including failures not named above, shows the server's
                // response description.
                summary=context.getString(R.string.transaction_error,getResponseDescription());
        }
        return summary;
    }

    /**
     * Builds a WalletSnapshot from this response by storing each value in a field of the snapshot,
     * so the snapshot's field names do not describe what they hold.
     */
    public WalletSnapshot toTransaction(){
        WalletSnapshot transaction=new WalletSnapshot();
        // The amount keeps its cents ("75.50"), as the REAL amount column and the list's double expect.
        transaction.balance = Double.parseDouble(getAmount());
        transaction.name = getTransactionID();
        transaction.updatedAt =getDateComplete();
        transaction.messageId = getReceiverJid();
        // Stores the enum ordinal, so reordering MpesaResponseType constants would change how
        // existing rows decode.
        transaction.credit = getTransactionType().ordinal();
        switch(getTransactionType()) {
            case RECEIVE_MONEY:
                // Numbers get a leading "+", so sender "12345" is stored as "+12345".
                transaction.membershipStatus = "+" + getSenderMsisdn();
                break;
            case AIRTIME:
                transaction.membershipStatus = "+" + getSenderMsisdn();
                break;
            case BUY_GOODS:
                //shortcode of buy goods till number
                transaction.membershipId = receipient;
                break;
            case SENT_MONEY:
                transaction.membershipStatus = "+" + getReceiverMsisdn();
                break;
            case PAY_BILL:
                // The account and shortcode are filled only when the attached request is a
                // PaybillRequest; otherwise both fields are left unset.
                if(this.transaction instanceof PaybillRequest) {
                    transaction.membershipStatus = ((PaybillRequest) this.transaction).getAccount();
                    transaction.membershipId = ((PaybillRequest) this.transaction).getReceiverShortcode();
                }
                break;
            case WITHDRAW_CASH:
                transaction.membershipId = receipient;
                break;
        }
        transaction.description=getReadableRecipient();
        // getSenderJid needs senderJid set, and the next lines need mpesaTransactionStatus, so
        // this method expects an instance built by fromStanza.
        transaction.imagePath=getSenderJid();
        transaction.debit=MpesaServiceType.MPESA.code;
        transaction.goal=mpesaTransactionStatus.code;
        transaction.jid=getTrackingId();
        return transaction;
    }

    public MpesaResponseType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(MpesaResponseType transactionType) {
        this.transactionType = transactionType;
    }

    public MessageRecord getFromContact() {
        return fromContact;
    }

    public void setFromContact(MessageRecord fromContact) {
        this.fromContact = fromContact;
    }

    public PaymentRequest getTransaction() {
        return transaction;
    }

    /**
     * The readable recipient is copied before the update is queued, so the background task sees
     * it; transactionType must already be set because the switch below reads it.
     */
    public void setTransaction(PaymentRequest transaction) {
        this.transaction = transaction;
        setReadableRecipient(transaction.getReadableRecipient());
        // AIRTIME and any type not listed here attach the request without queuing an update.
        switch (getTransactionType()){
            case RECEIVE_MONEY:
            case BUY_GOODS:
            case SENT_MONEY:
            case PAY_BILL:
            case WITHDRAW_CASH:
                updateTransaction(this);
            break;
        }
    }

    public Date getDateComplete() {
        return dateComplete;
    }

    public void setDateComplete(Date dateComplete) {
        this.dateComplete = dateComplete;
    }

    /**
     * Runs the task on the shared background executor and does not wait for it to finish.
     */
    private void updateTransaction(TransactionResponse transactionResponse){
        AppExecutors.getInstance().backgroundExecutor.execute(new UpdateTransactionTask(transactionResponse));
    }

    /**
     * Updates the stored transaction with the readable recipient of the response.
     */
    public static void saveResponse(TransactionResponse transactionResponse) {

        BongaApplication app = BongaApplication.getInstance();
        // Creates the database on first use if the application has not opened it yet.
        if (app.database == null) app.database = BongaDatabase.getInstance(app);

        SettingsDao dao = app.database.getInviteDao();

        // blockingGet blocks the calling thread until the lookup by transaction ID completes.
        WalletSnapshot transaction = dao.findByKey(transactionResponse.getTransactionID()).blockingGet();
        transaction.description = transactionResponse.getReadableRecipient();
        dao.updateItem(transaction);
    }
}
