/*
 * Turns incoming one-to-one chat extensions and transaction responses into new MessageDetails
 * records. Media, contact, location, quote, link and shared-transaction elements follow the same
 * per-type rules as BongaGroupMessageParser. Two money cases are added: a money request, whose
 * metadata starts with status UNTOUCHED, and a send-money transaction response, which fills
 * sender, receiver, body, amount and metadata. Each call builds its own record and
 * AdapterRegistry.
 */
package safaricom.alpha.bonga.models;

import app.core.AdapterRegistry;
import app.core.AudioElement;
import app.core.ContactExtension;
import app.core.DocumentExtension;
import app.core.ImageExtension;
import app.core.GboardExtension;
import app.core.LinkElement;
import app.core.LocationElement;
import app.core.MessageDetails;
import app.core.MessageType;
import app.core.QuoteElement;
import app.core.RequestMoneyElement;
import app.core.SharedTransactionElement;
import app.core.TransactionType;
import app.core.TransferState;
import app.core.VideoElement;

import safaricom.alpha.bonga.database.metadata.MediaMetadata;
import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;
import safaricom.alpha.bonga.database.metadata.TransactionMetadata;

public class BongaMessageParser {
  /**
   * Gives a record with only defaults, for a message with no recognised extension.
   */
  public static MessageDetails from() {
    return new MessageDetails();
  }

  public static MessageDetails from(RequestMoneyElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.amount = extension.amount;
    messageDetails.transactionType = TransactionType.REQUEST_MONEY;
    // A new request always starts as UNTOUCHED; only the amount is copied from the element itself.
    RequestMoneyMetadata metadata = new RequestMoneyMetadata();
    metadata.setStatus(RequestMoneyMetadata.Status.UNTOUCHED);
    messageDetails.metadata = new AdapterRegistry().toJson(metadata);
    return messageDetails;
  }

  public static MessageDetails from(ImageExtension extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.thumbUrl = extension.thumbUrl;
    messageDetails.url = extension.url;
    // Size metadata is written only when both width and height are positive; otherwise metadata
    // stays unset.
    if (extension.width > 0 && extension.height > 0) {
      MediaMetadata metadata = new MediaMetadata(extension.width, extension.height);
      messageDetails.metadata = new AdapterRegistry().toJson(metadata);
    }
    messageDetails.needsDownload = true;
    // Stored as an ordinal, so the value is tied to the declaration order of TransferState.
    messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
    messageDetails.messageType = MessageType.IMAGE_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(GboardExtension extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.url = extension.url;
    if (extension.width > 0 && extension.height > 0) {
      MediaMetadata metadata = new MediaMetadata(extension.width, extension.height);
      messageDetails.metadata = new AdapterRegistry().toJson(metadata);
    }
    messageDetails.needsDownload = true;
    messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
    messageDetails.messageType = MessageType.GBOARD_GIF_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(VideoElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.thumbUrl = extension.thumbUrl;
    messageDetails.url = extension.url;
    messageDetails.needsDownload = true;
    messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
    messageDetails.messageType = MessageType.VIDEO_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(DocumentExtension extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.mimeType = extension.mimeType;
    messageDetails.size = extension.size;
    messageDetails.url = extension.url;
    messageDetails.needsDownload = true;
    messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
    messageDetails.messageType = MessageType.DOCUMENT_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(AudioElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.size = extension.size;
    messageDetails.url = extension.url;
    messageDetails.needsDownload = true;
    messageDetails.transferState = TransferState.DOWNLOADING.ordinal();
    messageDetails.messageType = MessageType.AUDIO_MEDIA;
    return messageDetails;
  }

  /**
   * No download fields are set for contacts, locations or quotes; they keep the defaults of
   * MessageDetails.
   */
  public static MessageDetails from(ContactExtension extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.name = extension.name;
    messageDetails.phone = extension.phone;
    messageDetails.messageType = MessageType.CONTACT_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(LocationElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.latitude = extension.latitude;
    messageDetails.longitude = extension.longitude;
    messageDetails.address = extension.address;
    messageDetails.messageType = MessageType.LOCATION_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(QuoteElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.quotedMessageId = extension.quotedMessageId;
    messageDetails.messageType = MessageType.QUOTE_MEDIA;
    return messageDetails;
  }

  public static MessageDetails from(LinkElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    // A null metadata object stays null instead of being serialised.
    messageDetails.metadata = extension.metadata == null ? null : new AdapterRegistry()
        .toJson(extension.metadata);
    messageDetails.messageType = MessageType.LINK;
    return messageDetails;
  }

  public static MessageDetails from(SharedTransactionElement extension) {
    MessageDetails messageDetails = new MessageDetails();
    messageDetails.metadata = extension.metadata == null ? null : new AdapterRegistry()
        .toJson(extension.metadata);
    messageDetails.messageType = MessageType.SHARED_TRANSACTION;
    return messageDetails;
  }

  public static MessageDetails from(TransactionResponse response) {
    MessageDetails messageDetails = new MessageDetails();
    // Both JIDs are lowercased, so addresses that differ only in case map to the same sender or
    // receiver. A null JID throws NullPointerException here.
    messageDetails.messageFrom = response.getSenderJid().toLowerCase();
    messageDetails.messageTo = response.getReceiverJid().toLowerCase();
    // The body is whatever the response's toString returns.
    messageDetails.messageBody = response.toString();
    TransactionMetadata metadata = response.getMetadata();
    messageDetails.metadata = metadata == null ? null : new AdapterRegistry()
        .toJson(metadata);
    messageDetails.amount = response.getAmount();
    // Always SEND_MONEY; messageType is left at its default.
    messageDetails.transactionType = TransactionType.SEND_MONEY;
    return messageDetails;
  }
}
