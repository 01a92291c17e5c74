/*
 * Downscaler prepares a picture for upload. compress only queues a DownscaleSaveTask on the disk
 * IO executor and returns at once. fixOrientation, scale and save are the steps such a task can
 * chain. fixOrientation answers null whenever no rotation applies, so a caller must then keep the
 * bitmap it already has. scale keeps the aspect ratio, and save writes the result with a fixed
 * JPEG quality.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scales a picture down so that its longer side is at most maxSize pixels, turned upright from its
 * EXIF orientation, and writes it as JPEG (DownscaleSaveTask, off the main thread).
 */
public class Downscaler {
    public final Activity activity;
    private final int maxSize;

    public Downscaler(Activity activity, int maxSize) {
        this.activity = activity;
        this.maxSize = maxSize;
    }

    /** Writes the picture at uri to destination; the listener hears onStart when done, onStop on failure. */
    public void compress(Uri uri, File destination, boolean downscale, StartStopListener callback) {
        AppExecutors.getInstance().diskIO.execute(new DownscaleSaveTask(this, uri, downscale, destination, callback));
    }

    /**
     * Opens the URI a second time through the content resolver, only to read its EXIF tags.
     * IOExceptions from opening or parsing propagate. A null stream, or an orientation other than
     * the three rotations, yields null rather than a copy.
     */
    public Bitmap fixOrientation(Bitmap bitmap, Uri uri) throws IOException {
        int degrees;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            // A picture without an orientation tag counts as ORIENTATION_NORMAL, so it falls to
            // the default branch below.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                // Normal, unknown and mirrored orientations all land here, so flipped pictures are
                // left unchanged.
                default:
                    return null;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees the output swaps width and height. The true flag asks for
        // filtered sampling while rotating.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The same instance comes back when it already fits. Otherwise the factor is maxSize over the
     * longer side. For example, 4000x3000 with maxSize 1280 gives 0.32, so the result is 1280x960.
     */
    public Bitmap scale(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float factor = maxSize / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), true);
    }

    public static void save(Bitmap bitmap, File destination) throws IOException {
        try (OutputStream out = new FileOutputStream(destination)) {
            // FileOutputStream truncates any existing destination file. Quality 85 trades size
            // against detail, and the stream closes even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
    }
}
