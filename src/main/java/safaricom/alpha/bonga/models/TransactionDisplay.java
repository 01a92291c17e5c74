/*
 * Flat row model for a transaction list, filled by three factories from different sources: a chat
 * message carrying transaction metadata, a wallet snapshot, and a group key record. Each factory
 * maps its source's fields onto date, amount, code, name, status and a TransactionType, and leaves
 * unset any field its source does not supply.
 */
package safaricom.alpha.bonga.models;

import java.util.Date;

import app.core.AttachmentInfo;
import app.core.ChatGroupKey;
import app.core.MessageDetails;
import app.core.MessageRecord;
import app.core.MpesaResponseType;
import app.core.MpesaStatus;
import app.core.TransactionListAdapter.TransactionType;
import app.core.TransactionDirection;
import app.core.UserManager;
import app.core.WalletSnapshot;

import safaricom.alpha.bonga.database.metadata.TransactionMetadata;

public class TransactionDisplay {

    private Date date;
    private double amount;
    private TransactionType type;
    private String code;
    private String name;
    private MessageRecord contact;
    private MpesaStatus status;

    public TransactionDisplay() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public TransactionType getType() {
        return type;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MpesaStatus getStatus() {
        return status;
    }

    public void setStatus(MpesaStatus status) {
        this.status = status;
    }

    public MessageRecord getContact() {
        return contact;
    }

    public void setContact(MessageRecord contact) {
        this.contact = contact;
    }

    public static TransactionDisplay fromBongaMessage(MessageDetails message) {
        TransactionDisplay transactionDisplay = null;
        TransactionMetadata metadata = message.getMetadata(TransactionMetadata.class);
        if(metadata != null) {
            AttachmentInfo currentUser = UserManager.getInstance().currentUser;
            transactionDisplay = new TransactionDisplay();
            transactionDisplay.setAmount(metadata.getAmount());
            transactionDisplay.setCode(metadata.getTransactionId());
            transactionDisplay.setDate(message.date);
            transactionDisplay.setType(message.messageFrom.equals(currentUser.jid + "@localhost")? TransactionType.SENT : TransactionType.RECEIVE);
        }
        return transactionDisplay;
    }

    public static TransactionDisplay fromZwuupTransaction(WalletSnapshot wallet) {
        TransactionDisplay transactionDisplay = new TransactionDisplay();
        // Uses the description unless it is null, then membershipStatus.
        transactionDisplay.setName(wallet.description ==null ? wallet.membershipStatus : wallet.description);
        transactionDisplay.setCode(wallet.name);
        transactionDisplay.setAmount(wallet.balance);
        transactionDisplay.setDate(wallet.updatedAt);

        // Stays FAILED unless the status decoded from wallet.goal is SUCCESS.
        TransactionType type = TransactionType.FAILED;
        transactionDisplay.setStatus(MpesaStatus.fromCode(wallet.goal));

        if(transactionDisplay.getStatus() == MpesaStatus.SUCCESS) {
            // wallet.credit is an index into MpesaResponseType.values(): RECEIVE_MONEY gives
            // RECEIVE and every other value gives SENT, while an index outside the enum's range
            // throws ArrayIndexOutOfBoundsException.
            type = MpesaResponseType.values()[wallet.credit] == MpesaResponseType.RECEIVE_MONEY ? TransactionType.RECEIVE : TransactionType.SENT;
        }

        transactionDisplay.setType(type);
        return transactionDisplay;
    }

    /**
     * Status is always SUCCESS here. The amount is groupId's long value widened to a double, and
     * only a credit direction counts as RECEIVE; everything else is SENT.
     */
    public static TransactionDisplay fromKapuTransaction(ChatGroupKey transaction) {
        TransactionDisplay transactionDisplay = new TransactionDisplay();
        transactionDisplay.setName(transaction.name);
        transactionDisplay.setCode(transaction.transactionId);
        transactionDisplay.setAmount(transaction.groupId.longValue());
        transactionDisplay.setDate(transaction.createdAt);
        transactionDisplay.setStatus(MpesaStatus.SUCCESS);
        transactionDisplay.setType(transaction.type == TransactionDirection.credit ? TransactionType.RECEIVE : TransactionType.SENT);

        return transactionDisplay;
    }

}
