/*
 * Group chat message row that holds each value both under its stored column name and under the
 * name the screens use. joinColumns copies values between these twins, and getMetadata decodes the
 * metadata JSON string. The constructor presets transactionType to CHAT and messageType to TEXT.
 * After joinColumns, those defaults therefore fill bongaMessageType and mediaType unless one of
 * their more specific twins was set. getMetadata reads only metadata, so a row filled through
 * metadataJson needs joinColumns first.
 */
package app.core;

import java.util.Date;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.database.metadata.MediaMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.database.metadata.TransactionMetadata;

public class ExtendedMessageDetails {
    // Names the group chat screens, the group adapter and the group send path use for these columns.
    public String sender;
    public Date timestamp;
    public String chatId;
    public String groupJid;
    public String groupId;
    public long sequence;
    public String name;
    public String displayName;
    public String caption;
    public String address;
    public String phone;
    public String senderAddress;
    public String mediaUrl;
    public String thumbUrl;
    public String thumbnailPath;
    public String thumbPath;
    public String filePath;
    public String localPath;
    public String localThumbPath;
    public String fileSize;
    public String size;
    public String latitude;
    public String longitude;
    public String locationName;
    public String contactNumber;
    public String quotedMessageId;
    public MessageType contentType;
    public MessageType type;
    public TransactionType category;
    public int transferState;
    public int statusOrdinal;
    public boolean needsDownload;
    public boolean needsUpload;
    public boolean downloadable;
    public boolean hasAttachment;
    public String error;
    public boolean flagged;
    public String stanzaId;
    public String senderJid;
    public String recipientJid;
    public boolean read;
    public int direction;
    // Columns of the BongaGroupMessage table (GroupMessageDao).
    public String messageBody;
    public String messageFromGroup;
    public String messageFromUser;
    public String messageTo;
    public String mediaPath;
    public MessageStatus delivered;
    /**
     * isMedia and isMine have no twin, and joinColumns leaves them as they are.
     */
    public boolean isMedia;
    public boolean isMine;
    public Date messageDate;
    public String trackingId;
    public TransactionType bongaMessageType;
    public MessageType mediaType;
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

    // Names the group chat screens, the sender and the receiver use. The BongaGroupMessage
    // columns above are what the DAO stores.

    public ExtendedMessageDetails() {
        this.transactionType = TransactionType.CHAT;
        this.messageType = MessageType.TEXT;
    }

    /**
     * Parses metadata again on every call and picks the parser by the exact class requested. Any
     * other class, including a subclass of a listed one, gives null, and clazz.cast throws if a
     * parser returns another type. There is no RequestMoneyMetadata branch here, unlike in
     * MessageDetails.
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
        } else {
            t = null;
        }
        return t;
    }

    /**
     * Joins the two sets of names this row goes by: the BongaGroupMessage columns (messageId,
     * messageBody, messageFromGroup, messageFromUser, messageDate, delivered, bongaMessageType,
     * mediaType, lat, lng …) and the names the group chat screens and the XMPP code use (id,
     * text, chatId, sender, timestamp, status, category, contentType, latitude …). Each unset
     * field takes the value of its set twin; the DAOs call it after reading and before writing.
     */
    public final ExtendedMessageDetails joinColumns() {
        // Within each group the column name wins, then the aliases in the order listed, and only
        // nulls are filled. For example, messageId null, stanzaId "a" and id "b" give messageId
        // "a", while id stays "b" and stanzaId stays "a". Twins that already hold different values
        // are never made equal.
        messageId = first(messageId, stanzaId, id);
        id = first(id, messageId);
        stanzaId = first(stanzaId, messageId);
        messageBody = first(messageBody, body, text);
        body = first(body, messageBody);
        text = first(text, messageBody);
        messageFromGroup = first(messageFromGroup, groupJid, chatId, groupId);
        groupJid = first(groupJid, messageFromGroup);
        chatId = first(chatId, messageFromGroup);
        groupId = first(groupId, messageFromGroup);
        messageFromUser = first(messageFromUser, senderJid, sender);
        sender = first(sender, messageFromUser);
        senderJid = first(senderJid, messageFromUser);
        messageTo = first(messageTo, recipientJid);
        recipientJid = first(recipientJid, messageTo);
        // The two status enums fill each other only when null.
        if (delivered == null) delivered = status;
        if (status == null) status = delivered;
        // When messageDate is null, timestamp is preferred over date.
        if (messageDate == null) messageDate = timestamp != null ? timestamp : date;
        if (timestamp == null) timestamp = messageDate;
        if (date == null) date = messageDate;
        // Unlike the string groups, category and transactionType are overwritten rather than
        // filled, so afterwards both always equal bongaMessageType. Because the constructor sets
        // transactionType, bongaMessageType stays null here only if it, category and
        // transactionType were all null.
        if (bongaMessageType == null) bongaMessageType = category != null ? category : transactionType;
        category = bongaMessageType;
        transactionType = bongaMessageType;
        // The media type follows the same overwrite rule. The fallback order is contentType, then
        // type, then messageType, and all three end up equal to mediaType.
        if (mediaType == null) mediaType = contentType != null ? contentType : type != null ? type : messageType;
        contentType = mediaType;
        type = mediaType;
        messageType = mediaType;
        lat = first(lat, latitude);
        latitude = first(latitude, lat);
        lng = first(lng, longitude);
        longitude = first(longitude, lng);
        locAddress = first(locAddress, locationName, address);
        locationName = first(locationName, locAddress);
        address = first(address, locAddress);
        contactPhone = first(contactPhone, contactNumber);
        contactNumber = first(contactNumber, contactPhone);
        repliedStanzaId = first(repliedStanzaId, quotedMessageId);
        quotedMessageId = first(quotedMessageId, repliedStanzaId);
        mediaPath = first(mediaPath, mediaUrl, url);
        mediaUrl = first(mediaUrl, mediaPath);
        url = first(url, mediaPath);
        mediaThumbPath = first(mediaThumbPath, thumbUrl, thumbnailUrl);
        thumbUrl = first(thumbUrl, mediaThumbPath);
        thumbnailUrl = first(thumbnailUrl, mediaThumbPath);
        // Boolean OR: once either flag is true, both become true. Nothing here can turn them back
        // to false.
        downloadable = downloadable || needsDownload;
        needsDownload = downloadable;
        mediaLocalPath = first(mediaLocalPath, filePath, localPath);
        filePath = first(filePath, mediaLocalPath);
        localPath = first(localPath, mediaLocalPath);
        mediaLocalThumbPath = first(mediaLocalThumbPath, thumbPath, thumbnailPath, localThumbPath);
        thumbPath = first(thumbPath, mediaLocalThumbPath);
        thumbnailPath = first(thumbnailPath, mediaLocalThumbPath);
        localThumbPath = first(localThumbPath, mediaLocalThumbPath);
        mediaFileSize = first(mediaFileSize, fileSize, size);
        size = first(size, mediaFileSize);
        fileSize = first(fileSize, mediaFileSize);
        mediaDocType = first(mediaDocType, mimeType);
        mimeType = first(mimeType, mediaDocType);
        // 0 counts as unset, and transferState is then overwritten to match. For example,
        // mediaStatus 0 with transferState 3 ends with both at 3, while mediaStatus 2 with
        // transferState 3 ends with both at 2.
        if (mediaStatus == 0) mediaStatus = transferState;
        transferState = mediaStatus;
        // The pair only fills each other's nulls, so a metadata value that is already set is never
        // replaced.
        metadataJson = first(metadataJson, metadata);
        metadata = first(metadata, metadataJson);
        // Returns this so the call can be chained after a read or before a write.
        return this;
    }

    /**
     * Returns the first non-null argument, or null when all are null. An empty string counts as
     * set.
     */
    private static String first(String... values) {
        for (String value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
