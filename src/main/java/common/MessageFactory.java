/*
 * Builds a new outgoing group message by copying each argument into every alias field it has on
 * ExtendedMessageDetails; separately, it holds a lazily created singleton over the app database,
 * with a preview helper.
 */
package common;

import java.util.Date;
import java.util.UUID;

import app.core.AdapterRegistry;
import app.core.BongaApplication;
import safaricom.alpha.bonga.database.BongaDatabase;
import app.core.ExtendedMessageDetails;
import app.core.MessageStatus;
import app.core.MessageType;
import app.core.TransactionType;
import app.core.UserManager;

/**
 * Builds an outgoing group message. The fifteen slots are: room jid, text, category (ChatType or
 * TransactionType), content type, metadata (stored as JSON), thumbnail path, file path, file size,
 * MIME type, quoted message id, latitude, longitude, place name, contact name and contact number.
 * The BongaGroupMessage columns are filled from the same values.
 */
public final class MessageFactory {
    public static ExtendedMessageDetails create(String room, String text, Enum<?> category, MessageType type,
            Object metadata, String thumbPath, String filePath, String fileSize, String mimeType,
            String quotedMessageId, String latitude, String longitude, String locationName,
            String contactName, String contactNumber) {
        ExtendedMessageDetails message = new ExtendedMessageDetails();
        // One random UUID serves as both id and messageId, so both fields name the same message.
        String id = UUID.randomUUID().toString();
        Date now = new Date();
        message.id = id;
        message.messageId = id;
        // The room jid fills every chat, group and recipient field alike.
        message.chatId = room;
        message.groupJid = room;
        message.groupId = room;
        message.messageFromGroup = room;
        message.messageTo = room;
        message.jid = room;
        message.group = room;
        message.text = text;
        message.body = text;
        message.messageBody = text;
        // The category maps by enum constant name, so ChatType.GROUP_UPDATE becomes
        // TransactionType.GROUP_UPDATE. Null means CHAT, and a name that TransactionType lacks
        // makes valueOf throw IllegalArgumentException.
        TransactionType kind = category == null ? TransactionType.CHAT : TransactionType.valueOf(category.name());
        message.category = kind;
        message.transactionType = kind;
        message.bongaMessageType = kind;
        // A null content type defaults to TEXT.
        MessageType content = type == null ? MessageType.TEXT : type;
        message.contentType = content;
        message.type = content;
        message.messageType = content;
        message.mediaType = content;
        if (metadata != null) {
            // A String is taken as ready JSON, and any other object is serialised with a fresh
            // AdapterRegistry. Null metadata leaves both fields unset.
            String json = metadata instanceof String ? (String) metadata : new AdapterRegistry().toJson(metadata);
            message.metadata = json;
            message.metadataJson = json;
        }
        message.thumbPath = thumbPath;
        message.thumbnailPath = thumbPath;
        message.mediaLocalThumbPath = thumbPath;
        message.filePath = filePath;
        message.localPath = filePath;
        message.mediaLocalPath = filePath;
        message.mediaPath = filePath;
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
        message.address = locationName;
        message.contactName = contactName;
        message.contactNumber = contactNumber;
        message.contactPhone = contactNumber;
        // A message counts as media when it carries a file, a latitude or a contact number. Only a
        // file marks it as an attachment that needs upload.
        message.isMedia = filePath != null || latitude != null || contactNumber != null;
        message.hasAttachment = filePath != null;
        message.needsUpload = filePath != null;
        // Without a signed-in user the three sender fields stay unset. Otherwise the sender is the
        // user id plus @localhost, so user id 42 becomes 42@localhost.
        if (UserManager.getInstance().currentUser != null) {
            String me = UserManager.getInstance().currentUser.userId + "@localhost";
            message.sender = me;
            message.senderId = me;
            message.messageFromUser = me;
        }
        message.isMine = true;
        message.isOutgoing = true;
        message.timestamp = now;
        message.date = now;
        message.messageDate = now;
        // Every new message starts as SENDING in both status fields.
        message.status = MessageStatus.SENDING;
        message.delivered = MessageStatus.SENDING;
        return message.joinColumns();
    }

    private static MessageFactory instance;
    /** The database received group messages are looked up in. */
    public final BongaDatabase store;

    private MessageFactory(BongaDatabase store) {
        this.store = store;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. If the application has
     * no database yet, it opens one and stores it on the application first.
     */
    public static synchronized MessageFactory getInstance() {
        if (instance == null) {
            BongaApplication application = BongaApplication.getInstance();
            if (application.database == null) {
                application.database = BongaDatabase.getInstance(application);
            }
            instance = new MessageFactory(application.database);
        }
        return instance;
    }

    /** The groups list preview of a received message: "<sender>: <text>" or what was shared. */
    public String prepareContent(MessageType type, String sender, String body) {
        return PreviewBuilder.INSTANCE.build(type, sender, body);
    }
}
