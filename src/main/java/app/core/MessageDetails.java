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

    // Names the chat screens, the sender and the receiver use. MessageFactory fills the BongaMessage
    // columns above from the same values; the DAO stores only those columns.
    public Date timestamp;
    public String mediaUrl;
    public String thumbUrl;
    public String thumbPath;
    public String thumbnailPath;
    public String filePath;
    public String localPath;
    public String localThumbPath;
    public String fileSize;
    public String size;
    public String caption;
    public String sender;
    public String senderJid;
    public String recipientJid;
    public String recipient;
    public String receiver;
    public String chatId;
    public String groupJid;
    public String stanzaId;
    public String displayName;
    public String name;
    public String phone;
    public String contactNumber;
    public String latitude;
    public String longitude;
    public String locationName;
    public String address;
    public String quotedMessageId;
    public String reference;
    public String counterparty;
    public String subtitle;
    public String note;
    public String content;
    public String error;
    public String linkMetadata;
    public String paymentRequest;
    public MessageType type;
    public MessageType contentType;
    public TransactionType category;
    public TransactionType chatType = TransactionType.CHAT;
    public Object mode;
    public int transferState;
    public int statusOrdinal;
    public boolean needsDownload;
    public boolean needsUpload;
    public boolean flagged;
    public boolean outgoing;
    public boolean downloadable;
    public boolean hasAttachment;
    /** Transient: set while the row is selected in the chat. */
    public boolean selected;

    public MessageDetails() {
        this.transactionType = TransactionType.CHAT;
        this.messageType = MessageType.TEXT;
    }

    /**
     * metadataJson is parsed again on every call, and the parser is picked by the exact class
     * requested. Any unlisted class gives null. A parser result of another type makes clazz.cast
     * throw.
     */
    public final <T> T getMetadata(final Class<T> clazz) {
        T t;
        if (clazz == TransactionMetadata.class) {
            t = (T) clazz.cast(TransactionParser.parseTransactionMetadata(this.metadataJson));
        } else if (clazz == MediaMetadata.class) {
            t = (T) clazz.cast(MediaParser.parseMediaMetadata(this.metadataJson));
        } else if (clazz == GroupUpdateMetadata.class) {
            t = (T) clazz.cast(GroupUpdateClickListener.parseGroupUpdateMetadata(this.metadataJson));
        } else if (clazz == LinkMetadata.class) {
            t = (T) clazz.cast(LinkClickListener.parseLinkMetadata(this.metadataJson));
        } else if (clazz == SharedTransactionMetadata.class) {
            t = (T) clazz.cast(SharedTransactionParser.parseSharedTransactionMetadata(this.metadataJson));
        } else if (clazz == RequestMoneyMetadata.class) {
            t = (T) clazz.cast(RequestMoneyParser.parseRequestMoneyMetadata(this.metadataJson));
        } else {
            t = null;
        }
        return t;
    }
}
