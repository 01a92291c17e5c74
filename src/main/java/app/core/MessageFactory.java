package app.core;

import java.util.Date;
import java.util.UUID;

/**
 * Builds an outgoing one-to-one message. The seventeen slots are: sender, text, category, the
 * money-request code, content type, metadata (MediaMetadata, TransactionMetadata, … stored as
 * JSON), thumbnail path, file path, file size, MIME type, quoted message id, latitude, longitude,
 * place name, contact name, contact number and tracking id. The BongaMessage columns are filled
 * from the same values.
 */
public final class MessageFactory {
    private MessageFactory() {
    }

    public static MessageDetails create(String from, String text, TransactionType category, String code,
            MessageType type, Object metadata, String thumbPath, String filePath, String fileSize,
            String mimeType, String quotedMessageId, String latitude, String longitude, String locationName,
            String contactName, String contactNumber, String trackingId) {
        MessageDetails message = new MessageDetails();
        String id = UUID.randomUUID().toString();
        Date now = new Date();
        message.id = id;
        message.messageId = id;
        message.stanzaId = id;
        // The recipient is set when the message is handed to MessageSender.send.
        message.sender = from;
        message.senderJid = from;
        message.messageFrom = from;
        message.text = text;
        message.body = text;
        message.messageBody = text;
        message.category = category == null ? TransactionType.CHAT : category;
        message.transactionType = message.category;
        message.paymentRequest = code;
        message.amount = code;
        message.messageType = type == null ? MessageType.TEXT : type;
        message.contentType = message.messageType;
        message.type = message.messageType;
        if (metadata != null) {
            String json = metadata instanceof String ? (String) metadata : new AdapterRegistry().toJson(metadata);
            message.metadataJson = json;
            message.metadata = json;
        }
        message.thumbPath = thumbPath;
        message.mediaLocalThumbPath = thumbPath;
        message.filePath = filePath;
        message.mediaLocalPath = filePath;
        message.fileSize = fileSize;
        message.mediaFileSize = fileSize;
        message.mimeType = mimeType;
        message.mediaDocType = mimeType;
        message.quotedMessageId = quotedMessageId;
        message.repliedStanzaId = quotedMessageId;
        message.latitude = latitude;
        message.lat = latitude;
        message.longitude = longitude;
        message.lng = longitude;
        message.locationName = locationName;
        message.locAddress = locationName;
        message.contactName = contactName;
        message.contactNumber = contactNumber;
        message.contactPhone = contactNumber;
        message.trackingId = trackingId;
        message.isMedia = filePath != null || latitude != null || contactNumber != null;
        message.needsUpload = filePath != null;
        message.isMine = true;
        message.isOutgoing = true;
        message.outgoing = true;
        message.timestamp = now;
        message.date = now;
        message.messageDate = now;
        message.status = MessageStatus.SENDING;
        message.deliveryStatus = MessageStatus.SENDING;
        return message;
    }
}
