/*
 * Decodes the file at a MessageDetails filePath into a Bitmap, or yields null when BitmapFactory
 * cannot decode it.
 */
package app.core;
import io.reactivex.functions.Function;

import android.graphics.BitmapFactory;

public final class ThumbnailFileDecoder implements Function {
    public static final ThumbnailFileDecoder INSTANCE = new ThumbnailFileDecoder();

    @Override
    public final Object apply(Object obj) {
        return BitmapFactory.decodeFile(((MessageDetails) obj).filePath);
    }
}
