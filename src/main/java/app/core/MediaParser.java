package app.core;

import android.text.TextUtils;

import java.lang.reflect.Type;

import safaricom.alpha.bonga.database.metadata.MediaMetadata;

/** Reads the MediaMetadata a message row or extension carries as JSON; empty gives null. */
public final class MediaParser {
    private MediaParser() {
    }

    public static MediaMetadata parseMediaMetadata(String metadata) {
        if (TextUtils.isEmpty(metadata)) {
            return null;
        }
        // The anonymous subclass captures the generic type for the parser.
        Type type = new TypeToken<MediaMetadata>() {
        }.type;
        return new AdapterRegistry().fromJson(metadata, type);
    }
}
