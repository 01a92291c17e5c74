/*
 * Decodes the image file at a message's filePath into a Bitmap; decodeFile yields null when the
 * file cannot be decoded.
 */
package app.core;
import io.reactivex.functions.Function;

import android.graphics.BitmapFactory;

public final class PhotoFileDecoder implements Function {
    public static final PhotoFileDecoder INSTANCE = new PhotoFileDecoder();

    @Override
    public final Object apply(Object obj ) {
        return BitmapFactory.decodeFile(((ExtendedMessageDetails) obj).filePath);
    }
}
