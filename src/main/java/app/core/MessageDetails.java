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
    public String paymentRequest;
    public MessageType type;
    public MessageType contentType;
    public TransactionType category;
    public TransactionType chatType = TransactionType.CHAT;
    public int mode;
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

    /**
     * Copies the names the screens use into the BongaMessage columns the DAO stores (before a
     * save). A name left null keeps the column's value.
     */
    public final MessageDetails toColumns() {
        if (messageId == null) messageId = id;
        if (id == null) id = messageId;
        String text = this.text != null ? this.text : body;
        if (text != null) messageBody = text;
        if (senderJid != null) messageFrom = senderJid; else if (sender != null) messageFrom = sender;
        if (recipientJid != null) messageTo = recipientJid;
        if (timestamp != null) messageDate = timestamp;
        if (status != null) deliveryStatus = status;
        isMine = isMine || isOutgoing;
        if (contentType != null) messageType = contentType;
        if (category != null) transactionType = category;
        if (mediaUrl != null) mediaPath = mediaUrl;
        if (thumbnailUrl != null) mediaThumbPath = thumbnailUrl;
        if (filePath != null) mediaLocalPath = filePath;
        if (thumbPath != null) mediaLocalThumbPath = thumbPath;
        if (fileSize != null) mediaFileSize = fileSize;
        if (mimeType != null) mediaDocType = mimeType;
        mediaStatus = transferState;
        if (latitude != null) lat = latitude;
        if (longitude != null) lng = longitude;
        if (locationName != null) locAddress = locationName; else if (address != null) locAddress = address;
        if (contactNumber != null) contactPhone = contactNumber; else if (phone != null) contactPhone = phone;
        // A received contact card comes under name and phone (BongaMessageParser).
        if (name != null) contactName = name;
        if (quotedMessageId != null) repliedStanzaId = quotedMessageId;
        if (metadataJson != null) metadata = metadataJson;
        isMedia = isMedia || mediaPath != null || mediaLocalPath != null || lat != null || contactPhone != null;
        return this;
    }

    /** The reverse of toColumns, after a row is read. */
    public final MessageDetails fromColumns() {
        if (id == null) id = messageId;
        if (text == null) text = messageBody;
        if (body == null) body = messageBody;
        if (senderJid == null) senderJid = messageFrom;
        if (sender == null) sender = messageFrom;
        if (recipientJid == null) recipientJid = messageTo;
        if (timestamp == null) timestamp = messageDate;
        if (status == null) status = deliveryStatus;
        isOutgoing = isOutgoing || isMine;
        if (contentType == null) contentType = messageType;
        if (category == null) category = transactionType;
        if (mediaUrl == null) mediaUrl = mediaPath;
        if (thumbnailUrl == null) thumbnailUrl = mediaThumbPath;
        if (filePath == null) filePath = mediaLocalPath;
        if (thumbPath == null) thumbPath = mediaLocalThumbPath;
        // The media bubbles read these through MediaItem.fromBongaMessage, as the gallery (GalleryRows) fills them.
        if (localPath == null) localPath = mediaLocalPath;
        if (localThumbPath == null) localThumbPath = mediaLocalThumbPath;
        // A document's name is its text (ChatDetailFragment sends the picked file's display name as the body).
        if (displayName == null) displayName = messageBody;
        if (fileSize == null) fileSize = mediaFileSize;
        if (transferState == 0) transferState = mediaStatus;
        if (statusOrdinal == 0) statusOrdinal = mediaStatus;
        if (latitude == null) latitude = lat;
        if (longitude == null) longitude = lng;
        if (locationName == null) locationName = locAddress;
        if (contactNumber == null) contactNumber = contactPhone;
        // The contact card bubble reads the card as title and subtitle.
        if (title == null) title = contactName;
        if (subtitle == null) subtitle = contactPhone;
        if (quotedMessageId == null) quotedMessageId = repliedStanzaId;
        // The two-string bubbles' first string: a reply's quoted message id, a money request's
        // requester (the request bubbles name the row's sender).
        if (reference == null) reference = quotedMessageId != null ? quotedMessageId : messageFrom;
        if (metadataJson == null) metadataJson = metadata;
        return this;
    }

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
