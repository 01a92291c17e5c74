package app.core;

import java.util.Date;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.database.metadata.MediaMetadata;
import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.database.metadata.TransactionMetadata;

/**
 * Message view model. New instances default to a CHAT transaction, TEXT type and priority
 * IntConstants.ONE.
 */
public class MessageDetails {
    // Columns of the BongaMessage table (MessageDao).
    public String messageBody;
    public String messageFrom;
    public String messageTo;
    public String mediaPath;
    public MessageStatus deliveryStatus;
    public boolean isMedia;
    public boolean isMine;
    public Date messageDate;
    public String trackingId;
    public String amount;
    public String mediaThumbPath;
    public String mediaLocalPath;
    public String mediaLocalThumbPath;
    public String mediaFileSize;
    public String mediaDocType;
    public int mediaStatus;
    public String lat;
    public String lng;
    public String locAddress;
    public String contactName;
    public String contactPhone;
    public String repliedStanzaId;
    public int source;
    public String metadata;
    public String attachmentUrl;
    public String body;
    public Date date;
    public String fileName;
    public String group;
    public String id;
    public String jid;
    public int length;
    public String messageId;
    public String metadataJson;
    public String mimeType;
    public String owner;
    public String senderId;
    public String senderName;
    public int priority = IntConstants.ONE;
    public String text;
    public String thumbnailUrl;
    public String title;
    public String url;
    public MessageStatus status;
    public MessageType messageType;
    public TransactionType transactionType;
    public String avatarUrl;
    public String conversationId;
    public boolean isOutgoing;
    public boolean isRead;
    public String label;

    public MessageDetails() {
        this.transactionType = TransactionType.CHAT;
        this.messageType = MessageType.TEXT;
    }

    /**
     * metadata is parsed again on every call, and the parser is picked by the exact class
     * requested. Any unlisted class gives null. A parser result of another type makes clazz.cast
     * throw.
     */
    public final <T> T getMetadata(final Class<T> clazz) {
        T t;
        if (clazz == TransactionMetadata.class) {
            t = (T) clazz.cast(TransactionParser.parseTransactionMetadata(this.metadata));
        } else if (clazz == MediaMetadata.class) {
            t = (T) clazz.cast(MediaParser.parseMediaMetadata(this.metadata));
        } else if (clazz == GroupUpdateMetadata.class) {
            t = (T) clazz.cast(GroupUpdateClickListener.parseGroupUpdateMetadata(this.metadata));
        } else if (clazz == LinkMetadata.class) {
            t = (T) clazz.cast(LinkClickListener.parseLinkMetadata(this.metadata));
        } else if (clazz == SharedTransactionMetadata.class) {
            t = (T) clazz.cast(SharedTransactionParser.parseSharedTransactionMetadata(this.metadata));
        } else if (clazz == RequestMoneyMetadata.class) {
            t = (T) clazz.cast(RequestMoneyParser.parseRequestMoneyMetadata(this.metadata));
        } else {
            t = null;
        }
        return t;
    }
}
