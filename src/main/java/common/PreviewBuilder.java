/*
 * Turns a message type, sender and text into the groups list preview. Shared media and
 * transactions get a fixed phrase, anything else shows its text, and a non-empty sender is
 * prefixed.
 */
package common;

import android.text.TextUtils;

import app.core.MessageType;

/**
 * The one-line preview of a group message that the groups list shows as the last message.
 */
public final class PreviewBuilder {
    public static final PreviewBuilder INSTANCE = new PreviewBuilder();

    public String build(MessageType type, String sender, String text) {
        String what;
        if (type == null) {
            // A null type is treated as text, so the switch never receives null, which would
            // throw.
            type = MessageType.TEXT;
        }
        switch (type) {
            case IMAGE_MEDIA:
                what = "Shared a photo";
                break;
            case VIDEO_MEDIA:
                what = "Shared a video";
                break;
            case AUDIO_MEDIA:
                what = "Shared an audio";
                break;
            case DOCUMENT_MEDIA:
                what = "Shared a document";
                break;
            case LOCATION_MEDIA:
                what = "Shared a location";
                break;
            case CONTACT_MEDIA:
                what = "Shared a contact";
                break;
            case GBOARD_GIF_MEDIA:
                what = "Shared a Gif";
                break;
            case SHARED_TRANSACTION:
                what = "Shared a transaction";
                break;
            default:
                // Text and any type not listed show the body, and a null body becomes empty.
                what = text == null ? "" : text;
                break;
        }
        // For example, IMAGE_MEDIA from sender "Me" gives "Me: Shared a photo", while an empty or
        // null sender gives just "Shared a photo".
        return TextUtils.isEmpty(sender) ? what : sender + ": " + what;
    }
}
