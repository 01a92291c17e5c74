/*
 * Thirteen message content kinds; BubbleType pairs each with a CHAT bubble per side.
 */
package app.core;

public enum MessageType {
    TEXT,
    IMAGE_MEDIA,
    VIDEO_MEDIA,
    AUDIO_MEDIA,
    DOCUMENT_MEDIA,
    CONTACT_MEDIA,
    LOCATION_MEDIA,
    GBOARD_GIF_MEDIA,
    QUOTE_MEDIA,
    LINK,
    SHARED_TRANSACTION,
    QUOTE_SHARED_TRANSACTION,
    QUOTE_MEDIA_ELEMENTS;

}
