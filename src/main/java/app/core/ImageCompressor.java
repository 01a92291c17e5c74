package app.core;

import android.app.Activity;

/** The chat's picture compressor for camera and gallery pictures (Downscaler). */
public final class ImageCompressor extends Downscaler {
    public ImageCompressor(Activity activity, int maxSize) {
        super(activity, maxSize);
    }
}
