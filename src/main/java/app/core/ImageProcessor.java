package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scales a picked or captured picture down to maxSize pixels on its longer side and saves it as a
 * JPEG file. The listener hears onStart when the file is written and onStop when it could not be,
 * always on the main thread.
 */
public final class ImageProcessor {
    private final Context context;
    private final int maxSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageProcessor(Context context, int maxSize) {
        this.context = context.getApplicationContext();
        this.maxSize = maxSize;
    }

    /** Reads the picture behind uri (gallery); keepOriginal skips the scaling. */
    public void process(Uri uri, File target, boolean keepOriginal, StartStopListener listener) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger2.log(e, "ImageProcessor: cannot read " + uri);
        }
        if (bitmap == null) {
            notify(listener, false);
            return;
        }
        save(bitmap, target, keepOriginal, listener);
    }

    /** Saves a bitmap (camera) to target. */
    public void save(Bitmap bitmap, File target, StartStopListener listener) {
        save(bitmap, target, false, listener);
    }

    private void save(Bitmap bitmap, File target, boolean keepOriginal, StartStopListener listener) {
        boolean written = false;
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(target)) {
                written = (keepOriginal ? bitmap : scale(bitmap)).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                Logger2.log(e, "ImageProcessor: cannot write " + target);
            }
        }
        notify(listener, written);
    }

    private Bitmap scale(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float ratio = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    private void notify(final StartStopListener listener, final boolean written) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (written) {
                    listener.onStart();
                } else {
                    listener.onStop();
                }
            }
        });
    }
}
