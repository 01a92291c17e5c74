/*
 * Turns each kind of incoming group chat extension into a new ExtendedMessageDetails record. Each
 * overload copies the element's fields and sets the message type. Downloadable media are also
 * marked as needing download, with the DOWNLOADING state. Structured extras such as image size,
 * link data or group update details are serialised to JSON in the metadata field, each time with a
 * fresh AdapterRegistry, so nothing is shared between calls.
 */
package safaricom.alpha.bonga.models;

import app.core.AdapterRegistry;
import app.core.AudioElement;
import app.core.ContactExtension;
import app.core.ExtendedMessageDetails;
import app.core.GboardExtension;
import app.core.GroupUpdateExtension;
import app.core.ImageExtension;
import app.core.LinkElement;
import app.core.LocationElement;
import app.core.MessageType;
import app.core.QuoteElement;
import app.core.SharedTransactionElement;
import app.core.TransactionType;
import app.core.TransferState;
import app.core.VideoElement;
import app.core.DocumentExtension;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;
import safaricom.alpha.bonga.database.metadata.MediaMetadata;

public class BongaGroupMessageParser {
    /**
     * Gives a record with only the defaults of ExtendedMessageDetails, for a message without a
     * recognised extension.
     */
    public static ExtendedMessageDetails from() {
        return new ExtendedMessageDetails();
    }

    public static ExtendedMessageDetails from(ImageExtension extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.thumbUrl = extension.thumbUrl;
        messageDetails.url = extension.url;
        // Size metadata is written only when both sides are positive. For example, 640 by 0 leaves
        // metadata unset, so an image record may have no metadata at all.
        if (extension.width > 0 && extension.height > 0) {
            MediaMetadata metadata = new MediaMetadata(extension.width, extension.height);
            messageDetails.metadata = new AdapterRegistry().toJson(metadata);
        }
        // Incoming media start as needing download. The state is stored as the enum's ordinal, so
        // reordering TransferState changes the meaning of stored values.
        messageDetails.needsDownload = true;
        messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
        messageDetails.messageType = MessageType.IMAGE_MEDIA;
        return messageDetails;
    }

    public static ExtendedMessageDetails from(GboardExtension extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.url = extension.url;
        // Uses the same size rule as for images, but a GIF has no thumbnail URL to copy.
        if (extension.width > 0 && extension.height > 0) {
            MediaMetadata metadata = new MediaMetadata(extension.width, extension.height);
            messageDetails.metadata = new AdapterRegistry().toJson(metadata);
        }
        messageDetails.needsDownload = true;
        messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
        messageDetails.messageType = MessageType.GBOARD_GIF_MEDIA;
        return messageDetails;
    }

    /**
     * Video carries a thumbnail and URL but no size metadata, unlike images.
     */
    public static ExtendedMessageDetails from(VideoElement extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.thumbUrl = extension.thumbUrl;
        messageDetails.url = extension.url;
        messageDetails.needsDownload = true;
        messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
        messageDetails.messageType = MessageType.VIDEO_MEDIA;
        return messageDetails;
    }

    /**
     * Documents copy the MIME type and size besides the URL; no thumbnail is copied.
     */
    public static ExtendedMessageDetails from(DocumentExtension extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.mimeType = extension.mimeType;
        messageDetails.size = extension.size;
        messageDetails.url = extension.url;
        messageDetails.needsDownload = true;
        messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
        messageDetails.messageType = MessageType.DOCUMENT_MEDIA;
        return messageDetails;
    }

    public static ExtendedMessageDetails from(AudioElement extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.size = extension.size;
        messageDetails.url = extension.url;
        messageDetails.needsDownload = true;
        messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
        messageDetails.messageType = MessageType.AUDIO_MEDIA;
        return messageDetails;
    }

    /**
     * Contacts, locations and quotes carry their data inline, so needsDownload and transferState
     * keep their defaults.
     */
    public static ExtendedMessageDetails from(ContactExtension extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.name = extension.name;
        messageDetails.phone = extension.phone;
        messageDetails.messageType = MessageType.CONTACT_MEDIA;
        return messageDetails;
    }

    public static ExtendedMessageDetails from(LocationElement extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.latitude = extension.latitude;
        messageDetails.longitude = extension.longitude;
        messageDetails.address = extension.address;
        messageDetails.messageType = MessageType.LOCATION_MEDIA;
        return messageDetails;
    }

    public static ExtendedMessageDetails from(QuoteElement extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.quotedMessageId = extension.quotedMessageId;
        messageDetails.messageType = MessageType.QUOTE_MEDIA;
        return messageDetails;
    }

    public static ExtendedMessageDetails from(LinkElement extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        // A null metadata object stays null instead of being serialised.
        messageDetails.metadata = extension.metadata == null ? null : new AdapterRegistry()
                .toJson(extension.metadata);
        messageDetails.messageType = MessageType.LINK;
        return messageDetails;
    }

    public static ExtendedMessageDetails from(SharedTransactionElement extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.metadata = extension.metadata == null ? null : new AdapterRegistry().toJson(extension.metadata);
        messageDetails.messageType = MessageType.SHARED_TRANSACTION;
        return messageDetails;
    }

    /**
     * Group updates set transactionType rather than messageType, so messageType keeps its default.
     * The uid and type are packed into GroupUpdateMetadata JSON.
     */
    public static ExtendedMessageDetails from(GroupUpdateExtension extension) {
        ExtendedMessageDetails messageDetails = new ExtendedMessageDetails();
        messageDetails.transactionType = TransactionType.GROUP_UPDATE;
        GroupUpdateMetadata groupUpdateMetadata = new GroupUpdateMetadata(extension.uid, extension.type);
        messageDetails.metadata = new AdapterRegistry().toJson(groupUpdateMetadata);
        return messageDetails;
    }
}
